/*
 * Offers an action on an item described by a serialized OptionEvent, with the message and positive
 * label chosen by whether the item is the user's own. Unlike CmnErrorDialog and
 * FollowConfirmDialog it extends AppCompatDialogFragment directly. On confirm the event goes first
 * to the host activity when it implements SelectOptionListener, then out as a fragment result.
 * Cancel produces neither.
 */
package jp.veldalix.gamewith.presentation.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent

class OptionEventDialog : AppCompatDialogFragment() {

    private var listener: SelectOptionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.verbose("### onAttach call ###")
        // Null for an activity that does not implement SelectOptionListener; confirming then only
        // sends the fragment result.
        listener = activity as? SelectOptionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface SelectOptionListener {
        fun onOptionChosen(event: OptionEvent)
    }

    companion object {
        fun newInstance(event: OptionEvent): OptionEventDialog =
            OptionEventDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("OptionInfo", event)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.verbose("### onCreateDialog call ###")

        // Throws if the dialog was made without newInstance: requireArguments fails with no
        // arguments, and the non-null cast fails when the key is missing.
        val optionEvent = requireArguments().getSerializable("OptionInfo") as OptionEvent

        return AlertDialog.Builder(requireActivity()).run {

            // is_mine switches both the message and the positive label: the user's own item offers
            // delete, anyone else's offers block.
            setMessage(if (optionEvent.is_mine) R.string.option_event_nickname_hint else R.string.option_event_report_hint)
            val positiveId = if (optionEvent.is_mine) R.string.edit else R.string.option_event_block
            setPositiveButton(positiveId) { di, i ->
                onOptionConfirmed(optionEvent, di, i)
            }
            // With a null click listener, this button only dismisses the dialog.
            setNegativeButton(R.string.option_event_cancel, null)
            create()
        }
    }

    private fun onOptionConfirmed(optionEvent: OptionEvent, di: DialogInterface, i: Int) {
        listener?.onOptionChosen(optionEvent)
        // Receivers read the event back under "OptionInfo", the same key the arguments use.
        parentFragmentManager.setFragmentResult("option_event_click_option_done", bundleOf("OptionInfo" to optionEvent))
    }
}
