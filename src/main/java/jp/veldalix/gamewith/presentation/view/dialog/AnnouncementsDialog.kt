/*
 * Shows one announcement as an alert dialog built from a serialized entity passed in the fragment
 * arguments. newInstance stores the entity in a Bundle, and onCreateDialog reads it back. The
 * buttons it adds depend on whether the entity has a URL and whether it is marked unavailable.
 * Button clicks go to a listener that is looked up on attach, first from the parent fragment and
 * otherwise from the host activity, and cleared on detach. An unavailable announcement cannot be
 * dismissed by the back key or an outside tap.
 */
package jp.veldalix.gamewith.presentation.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.announcements.entity.AnnouncementsDetailEntity
import logging.CrashlyticsLogger

class AnnouncementsDialog : AppCompatDialogFragment() {
    companion object {
        private const val ANNOUNCEMENTS_INFO_KEY: String = "ANNOUNCEMENTS_INFO_KEY"

        @JvmStatic
        fun newInstance(announcementsEntity: AnnouncementsDetailEntity): AnnouncementsDialog {
            val dialog = AnnouncementsDialog().apply {
                // Putting the entity in the arguments Bundle means the entity type must be
                // Serializable, and lets it be restored when the fragment is recreated.
                arguments = Bundle().apply { putSerializable(ANNOUNCEMENTS_INFO_KEY, announcementsEntity) }
            }

            return dialog
        }
    }

    /**
     * The host fragment or activity must implement this interface, or attaching throws.
     */
    interface AnnouncementsListener {
        fun onLater()
        fun onClose()
        fun openUrl(url: String, unavailable: Boolean)
    }

    private var listener: AnnouncementsListener? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // 23以上の場合はonAttach(Context)でlistenerのセットを行う
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return
        }

        resolveListener(activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        CrashlyticsLogger.logMessage("### onAttach call ###")
        resolveListener(context)
    }

    /**
     * The context is only logged. The lookup prefers the parent fragment over the activity, and
     * turns a failed cast into a ClassCastException with a fixed message.
     */
    private fun resolveListener(context: Context?) {
        CrashlyticsLogger.logMessage("### onAttachContext call:[$context] ###")
        listener = try {
            (parentFragment ?: activity) as AnnouncementsListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Don't implement OnCustomDialogListener.")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener on detach makes later clicks no-ops, because every click handler
        // calls it through a safe call.
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws if there are no arguments, so the dialog must be created through
        // newInstance.
        val announcementsEntity = arguments!!.getSerializable(ANNOUNCEMENTS_INFO_KEY) as AnnouncementsDetailEntity
        val builder = AlertDialog.Builder(requireActivity())

        builder.setTitle(announcementsEntity.title)
        builder.setMessage(announcementsEntity.message)

        // With a URL and unavailable false, the dialog gets "later" plus "open now". With a URL
        // and unavailable true, it gets only "open now". With no URL, it gets only "close".
        if (announcementsEntity.url.isNotEmpty()) {
            if (!announcementsEntity.unavailable) {
                builder.setNegativeButton(R.string.later, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, i: Int) {
                        listener?.onLater()
                    }
                })
            }
            builder.setPositiveButton(R.string.open_now, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    // The unavailable flag is passed on so the listener sees the same state that
                    // chose the buttons.
                    listener?.openUrl(announcementsEntity.url, announcementsEntity.unavailable)
                }
            })
        } else {
            builder.setPositiveButton(R.string.close, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    listener?.onClose()
                }
            })
        }
        // isCancelable stops back-key dismissal, and setCanceledOnTouchOutside does the same for
        // outside taps. Both are off only when unavailable is true.
        isCancelable = !announcementsEntity.unavailable
        return builder.create().apply { setCanceledOnTouchOutside(!announcementsEntity.unavailable) }
    }
}
