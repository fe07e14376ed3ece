/*
 * Shows an error alert for a serialized error entity and, for retryable errors, passes a retry
 * request back to whoever hosts the dialog. newInstance stores the error in the arguments under
 * "ErrorInfo", and onCreateDialog reads it back from there, so the dialog must be created through
 * newInstance. The listener is found when the dialog attaches, taken from the parent fragment or
 * else the activity, and cleared again on detach. The Refresh button calls the listener's onRetry,
 * and that call is skipped while no listener is attached.
 */
package jp.veldalix.gamewith.presentation.screen.home

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.legacy.common.CrashReporter
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseDialogFragment

class HomeFoundationErrorDialog : BaseDialogFragment() {

    interface HomeFoundationErrorListener {
        fun onRetry()
    }

    private var listener: HomeFoundationErrorListener? = null

    companion object {
        @JvmStatic
        fun newInstance(error: CommonErrorEntity): HomeFoundationErrorDialog {
            val fragment = HomeFoundationErrorDialog()
            val bundle = Bundle()
            bundle.putSerializable("ErrorInfo", error)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)

        // API23以上ではonAttach(Context)でリスナーを取得する
        if (Build.VERSION.SDK_INT > 22) {
            return
        }

        // On API 22 and lower, only this overload attaches the listener.
        attachListener(activity)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        CrashReporter.Logger.log("### onAttach call ###")
        attachListener(context)
    }

    /**
     * The context argument is only logged. The listener comes from the parent fragment when there
     * is one, otherwise from the activity, and a host that does not implement the interface makes
     * attaching fail with a ClassCastException.
     */
    private fun attachListener(context: Context?) {
        CrashReporter.Logger.log("### onAttachContext call:[$context] ###")
        val parent = parentFragment

        try {
            listener = (parent ?: activity) as HomeFoundationErrorListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Don't implement OnCustomDialogListener.")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        CrashReporter.Logger.log("### onCreateDialog call ###")

        // The arguments exist only when the dialog was built by newInstance.
        val error = arguments!!.getSerializable("ErrorInfo") as CommonErrorEntity

        val dialog = AlertDialog.Builder(activity!!).apply {
            setTitle(R.string.error_title)
            setMessage(
                getErrorMessage(error)
            )
            // Only these two error types offer Refresh and Cancel. Every other type gets a single
            // OK button that just dismisses the dialog.
            if (error.type == "NetworkException" || error.type == "InternalServerError") {
                setPositiveButton(R.string.refresh_button, { _, _ ->
                    listener?.onRetry()
                })
                setNegativeButton(R.string.cancel_button, null)
            } else {
                setPositiveButton(R.string.ok_button, null)
            }
        }

        return dialog.create()
    }
}
