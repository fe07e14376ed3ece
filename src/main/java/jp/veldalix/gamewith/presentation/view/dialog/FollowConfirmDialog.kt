/*
 * Asks the user to confirm a follow or unfollow described by a serialized FollowConfirmEvent kept
 * in the fragment arguments. Confirming hands the same event back as a fragment result on the
 * parent fragment manager and to the host activity when it implements FollowListener. Cancelling
 * just closes the dialog with no callback.
 */
package jp.veldalix.gamewith.presentation.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowConfirmEvent
import jp.veldalix.gamewith.presentation.screen.base.BaseDialogFragment

class FollowConfirmDialog : BaseDialogFragment() {

    private var listener: FollowListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger2.verbose("### onAttach call ###")
        // Null when the activity is not a FollowListener; the fragment result is still sent on
        // confirm.
        listener = activity as? FollowListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface FollowListener {
        fun onFollowAccepted(event: FollowConfirmEvent)
    }

    companion object {
        fun newInstance(event: FollowConfirmEvent): FollowConfirmDialog =
            FollowConfirmDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("FollowEvent", event)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger2.verbose("### onCreateDialog call ###")

        // Throws if the dialog was made without newInstance: requireArguments fails when there are
        // no arguments, and the non-null cast fails when the key is absent.
        val followEvent = requireArguments().getSerializable("FollowEvent") as FollowConfirmEvent

        return AlertDialog.Builder(requireActivity()).run {
            // isFollow is the state asked for: true selects the follow prompt, false the unfollow prompt.
            setMessage(if (followEvent.isFollow) R.string.follow_comfirm_msg else R.string.unfollow_comfirm_msg)
            setPositiveButton(R.string.confirm) { di, i ->
                onFollowConfirmed(followEvent, di, i)
            }
            // With a null click listener, cancel only dismisses; it produces neither a fragment
            // result nor a listener call.
            setNegativeButton(R.string.cancel, null)
            create()
        }
    }

    private fun onFollowConfirmed(followEvent: FollowConfirmEvent, di: DialogInterface, i: Int) {
        // The fragment result is sent before the activity callback, and both carry the event read
        // from the arguments.
        parentFragmentManager.setFragmentResult("follow_confirm_click_follow_done", bundleOf("FollowEvent" to followEvent))
        listener?.onFollowAccepted(followEvent)
    }
}
