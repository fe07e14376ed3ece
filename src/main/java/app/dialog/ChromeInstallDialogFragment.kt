/*
 * Asks the user to install Chrome, and the positive button opens the Chrome listing through a
 * market URI; the negative button has no listener, so it only closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.R
import jp.veldalix.gamewith.internal.Logger2

class ChromeInstallDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        return AlertDialog.Builder(context)
            .setMessage(R.string.chromeinstall_text)
            .setNegativeButton(R.string.noticesdialog_cancel, null)
            .setPositiveButton(R.string.noticesdialog_finish) { _: DialogInterface, _: Int ->
                try {
                    // This throws when no installed app handles market URIs; the error is only
                    // logged, and the dialog still closes.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.android.chrome")))
                } catch (ex: ActivityNotFoundException) {
                    Logger2.logThrowable(ex)
                }
            }
            .create()
    }
}
