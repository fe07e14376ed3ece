/*
 * Shows an alert dialog for an SNS profile error. The error is passed in through arguments by
 * newInstance. Only the "NetworkException" and "InternalServerError" types get a retry button.
 * Retry is sent two ways: to the hosting activity if it implements Listener, and as a fragment
 * result on the parent fragment manager.
 */
package jp.veldalix.gamewith.presentation.screen.sns

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseDialogFragment

class SnsProfileErrorDialog : BaseDialogFragment() {

    interface Listener {
        fun onRetry()
    }

    companion object {

        fun newInstance(error: CommonErrorEntity): SnsProfileErrorDialog {
            val args = Bundle()
            // Creating the dialog another way leaves no arguments, and requireArguments in
            // onCreateDialog would then throw.
            args.putSerializable("ErrorInfo", error)

            val fragment = SnsProfileErrorDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.verbose("### onAttach call ###")
        // Only the activity is checked; a parent fragment implementing Listener is not found, and
        // the safe cast leaves listener null.
        listener = activity as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the dialog holds no reference to the activity after it is gone.
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.verbose("### onCreateDialog call ###")
        val errorInfo = requireArguments().getSerializable("ErrorInfo") as CommonErrorEntity

        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.sns_profile_title_error)
        builder.setMessage(getErrorMessage(errorInfo))

        // For these two types the dialog offers retry plus close; every other type gets a single
        // OK button that just dismisses.
        if (errorInfo.type == "NetworkException" || errorInfo.type == "InternalServerError") {
            builder.setPositiveButton(R.string.common_re) { dialogInterface, i -> onRetryClick(dialogInterface, i) }
            builder.setNegativeButton(R.string.common_close, null)
        } else {
            builder.setPositiveButton(R.string.common_ok, null)
        }
        return builder.create()
    }

    private fun onRetryClick(dialogInterface: DialogInterface, i: Int) {
        listener?.onRetry()
        // Fires after the listener call with an empty Bundle, so a host that listens through the
        // fragment result API receives the retry as well.
        parentFragmentManager.setFragmentResult("sns_profile_error_click_re_sns", Bundle())
    }
}
