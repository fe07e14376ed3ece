/*
 * Shows an alert after a comment post fails, built only from the arguments Bundle that newInstance
 * fills, so the framework can recreate the dialog from those keys alone. The host activity gets
 * retries: onAttach casts it to PostDetailErrorListener and onDetach clears it, so the retry
 * button calls back only while attached.
 */
package jp.veldalix.gamewith.presentation.screen.post.detail

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseDialogFragment
import app.bundle.getRequiredString

class PostDetailErrorDialog : BaseDialogFragment() {
    interface PostDetailErrorListener {
        fun onRetry(feedKey: String, postId: String, postUserId: String, comment: String)
    }

    private var listener: PostDetailErrorListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.verbose("### onAttach call ###")
        val activity: FragmentActivity? = activity
        // A safe cast gives null instead of throwing when the activity lacks the interface, and a
        // retry click then does nothing.
        this.listener = activity as? PostDetailErrorListener
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.verbose("### onCreateDialog call ###")
        // The cast assumes this key holds a CommonErrorEntity, which newInstance guarantees;
        // requireArguments throws if no arguments were set.
        val error =
                requireArguments().getSerializable("ErrorInfo") as CommonErrorEntity
        val feedKey = requireArguments().getRequiredString("FeedKey")
        val postId = requireArguments().getRequiredString("PostId")
        val postUserId = requireArguments().getRequiredString("PostUserId")
        val comment = requireArguments().getRequiredString("Comment")
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        dialogBuilder.setTitle(R.string.comment_text_post_failed_title)
        dialogBuilder.setMessage(getErrorMessage(error))
        // Only network and server errors offer a retry
        if (error.type == "NetworkException"
                || error.type == "InternalServerError") {
            // The four strings are captured when the dialog is built, so a retry resends the same
            // feed, post, user and comment text that failed.
            dialogBuilder.setPositiveButton(R.string.retry_button) { _, _ ->
                listener?.onRetry(feedKey, postId, postUserId, comment)
            }
            // A null click listener still lets the button dismiss the dialog.
            dialogBuilder.setNegativeButton(R.string.cancel_button, null)
        } else {
            dialogBuilder.setPositiveButton(R.string.ok_button, null)
        }
        return dialogBuilder.create()
    }

    companion object {
        fun newInstance(
                error: CommonErrorEntity,
                feedKey: String,
                postId: String,
                postUserId: String,
                comment: String
        ): PostDetailErrorDialog {
            val fragment = PostDetailErrorDialog()
            val bundle = Bundle()
            // These keys must match the ones read in onCreateDialog; renaming one side alone
            // breaks the dialog.
            bundle.putSerializable("ErrorInfo", error)
            bundle.putString("FeedKey", feedKey)
            bundle.putString("PostId", postId)
            bundle.putString("PostUserId", postUserId)
            bundle.putString("Comment", comment)
            fragment.arguments = bundle
            return fragment
        }
    }
}
