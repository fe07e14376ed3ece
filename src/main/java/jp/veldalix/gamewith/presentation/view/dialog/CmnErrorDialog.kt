/*
 * Shows a serialized error entity in an alert dialog whose title and button labels are string
 * resources passed to the factory. newInstance stores everything in the fragment arguments, so
 * onCreateDialog can rebuild the same dialog after the fragment is recreated. Each button click is
 * reported twice: to the hosting activity when it implements ErrorListener, and as a fragment
 * result on the parent fragment manager.
 */
package jp.veldalix.gamewith.presentation.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseDialogFragment

class CmnErrorDialog : BaseDialogFragment() {

    private var listener: ErrorListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.verbose("### onAttach call ###")
        // The as? cast gives null when the activity does not implement ErrorListener, and clicks
        // then only produce fragment results.
        listener = activity as? ErrorListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the dialog keeps no reference to an activity it has left.
        listener = null
    }

    interface ErrorListener {
        fun onErrorDismissed()
        fun onRetryRequested(code: Int)
    }

    companion object {
        fun newInstance(error: CommonErrorEntity, @StringRes title: Int, @StringRes negative: Int, @StringRes positive: Int): CmnErrorDialog =
            CmnErrorDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("ErrorInfo", error)
                    putInt("Title", title)
                    putInt("Negative", negative)
                    putInt("Positive", positive)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val error = requireArguments().getSerializable("ErrorInfo") as CommonErrorEntity
        val title = requireArguments().getInt("Title")
        val negative = requireArguments().getInt("Negative")
        val positive = requireArguments().getInt("Positive")

        return AlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            setMessage(getErrorMessage(error))
            // Passing -1 as negative leaves out the negative button; for example
            // newInstance(error, t, -1, p) shows only the positive button.
            if (negative != -1) setNegativeButton(negative) { di, i -> onNegativeClicked(di, i) }
            setPositiveButton(positive) { di, i ->
                onPositiveClicked(positive, di, i)
            }
        }.create()
    }

    private fun onPositiveClicked(positive: Int, di: DialogInterface, i: Int) {
        // The positive label's resource id is itself passed as the retry code and sent under
        // "Positive" in the result bundle, so receivers can tell which label was pressed.
        listener?.onRetryRequested(positive)
        parentFragmentManager.setFragmentResult("key_click_positive", bundleOf("Positive" to positive))
    }

    private fun onNegativeClicked(di: DialogInterface, i: Int) {
        listener?.onErrorDismissed()
        // The result key alone signals the negative choice, so no data is attached.
        parentFragmentManager.setFragmentResult("key_click_negative", Bundle.EMPTY)
    }
}
