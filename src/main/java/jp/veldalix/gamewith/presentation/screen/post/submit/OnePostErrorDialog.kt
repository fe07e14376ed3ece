/*
 * Shows a posting error in an alert dialog and lets the host activity resend the post. newInstance
 * packs the error, the post body and the game ID into the fragment arguments so they survive
 * recreation, and onCreateDialog reads them back and picks the buttons by error type. The activity
 * becomes the listener in onAttach and is dropped in onDetach, so a retry reaches it only while it
 * is attached and only if it implements OnePostErrorListener.
 */
package jp.veldalix.gamewith.presentation.screen.post.submit

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.bundle.getRequiredString
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseDialogFragment

/**
 * 投稿時のエラー表示ダイアログ
 *
 */
class OnePostErrorDialog : BaseDialogFragment() {
    /**
     * Null when the host activity does not implement OnePostErrorListener; in that case Retry only
     * closes the dialog.
     */
    private var listener: OnePostErrorListener? = null

    companion object {
        private const val ERROR_KEY = "ErrorInfo"
        private const val BODY_KEY = "BodyKey"
        private const val SEARCH_GAME_ID_KEY = "SearchGameId"

        fun newInstance(error: CommonErrorEntity, body: String, searchGameId: String): OnePostErrorDialog {
            return OnePostErrorDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ERROR_KEY, error)
                    putString(BODY_KEY, body)
                    putString(SEARCH_GAME_ID_KEY, searchGameId)
                }
            }
        }
    }

    /**
     * Implemented by the host activity, which gets back the same body and game ID that were passed
     * to newInstance so it can send them again.
     */
    interface OnePostErrorListener {
        fun onRetry(body: String, searchGameId: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.verbose("### onAttach call ###")
        listener = activity as? OnePostErrorListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.verbose("### onCreateDialog call ###")
        val error = requireArguments().getSerializable(ERROR_KEY) as CommonErrorEntity
        val body = requireArguments().getRequiredString(BODY_KEY)
        val searchGameId = requireArguments().getRequiredString(SEARCH_GAME_ID_KEY)
        Logger2.verbose("### error:[$error] ###")

        val dialogs = AlertDialog.Builder(requireActivity())
        dialogs.setTitle(R.string.error)
        dialogs.setMessage(getErrorMessage(error))
        // Only these two error types offer Retry plus Cancel; an error of any other type gets a
        // single OK button that just closes the dialog.
        if (error.type == "NetworkException" || error.type == "InternalServerError") {
            dialogs.setPositiveButton(R.string.retry) { _, _ ->
                listener?.onRetry(body, searchGameId)
            }
            dialogs.setNegativeButton(R.string.cancel, null)
        } else {
            dialogs.setPositiveButton(R.string.ok, null)
        }
        return dialogs.create()
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference here keeps the dialog from holding the activity after it
        // detaches.
        listener = null
    }
}
