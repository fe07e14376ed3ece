/*
 * Shows an announcement's title and message in an alert dialog and finishes the host activity
 * whichever way the user leaves it. newInstance puts the entity into the arguments bundle and
 * onCreateDialog reads it back, so the fragment must be created through newInstance. An entity
 * with unavailable set makes the dialog uncancellable and, once its URL is opened, closes the
 * whole task through finishAffinity.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import app.R
import jp.veldalix.gamewith.infra.datasource.network.announcements.entity.AnnouncementsDetailEntity

class AnnouncementDialogFragment : AppCompatDialogFragment() {
    companion object Factory {
        private const val ARGS_ANNOUNCEMENTS_INFO = "ARGS_ANNOUNCEMENTS_INFO"

        fun newInstance(announcementsInfo: AnnouncementsDetailEntity): AnnouncementDialogFragment {
            return AnnouncementDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGS_ANNOUNCEMENTS_INFO, announcementsInfo)
                }
            }
        }
    }

    /**
     * A back press or an outside tap ends up here; while unavailable is true cancelling is turned
     * off, so this runs only for available announcements.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val announcementsInfo = requireArguments().getSerializable(ARGS_ANNOUNCEMENTS_INFO) as AnnouncementsDetailEntity
        val dialog = AlertDialog.Builder(requireActivity())

        dialog.setTitle(announcementsInfo.title)
        dialog.setMessage(announcementsInfo.message)

        // Three button layouts are possible: no URL gives a single finish button; a URL with
        // unavailable false gives dismiss and show; a URL with unavailable true gives show only.
        if (announcementsInfo.url.isNotEmpty()) {
            if (!announcementsInfo.unavailable) {
                dialog.setNegativeButton(R.string.noticesdialog_directly_dismiss) { _, _ -> activity?.finish() }
            }
            dialog.setPositiveButton(R.string.noticesdialog_show) { _, _ ->
                // 参照できる場合のみURLを開く
                activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(announcementsInfo.url)))
                // 利用不可の場合はタスクごと終了する
                if (announcementsInfo.unavailable) {
                    activity?.finishAffinity()
                } else {
                    activity?.finish()
                }
            }
        } else {
            dialog.setPositiveButton(R.string.noticesdialog_finish) { _, _ -> activity?.finish() }
        }

        // unavailable場合はキャンセル不可
        isCancelable = !announcementsInfo.unavailable
        return dialog.create().apply {
            // 外側タッチキャンセル
            setCanceledOnTouchOutside(!announcementsInfo.unavailable)
        }
    }
}
