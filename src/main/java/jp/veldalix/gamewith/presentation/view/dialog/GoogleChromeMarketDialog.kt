/*
 * Shows a fixed alert with a report message and two buttons whose clicks go to a listener. The
 * listener is looked up on attach, first from the parent fragment and otherwise from the host
 * activity, and cleared on detach. Clicks arriving after detach are ignored.
 */
package jp.veldalix.gamewith.presentation.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.base.BaseDialogFragment

class GoogleChromeMarketDialog : BaseDialogFragment() {
    interface GoogleChromeMarketListener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: GoogleChromeMarketListener? = null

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
        resolveListener(context)
    }

    private fun resolveListener(context: Context?) {
        // If the parent fragment, or failing that the activity, does not implement the listener,
        // this throws with a fixed message.
        listener = try {
            (parentFragment ?: activity) as GoogleChromeMarketListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Don't implement GoogleChromeMarketListener.")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This requires the fragment to be attached, since it asserts that the activity is
        // non-null.
        val builder = AlertDialog.Builder(activity!!)

        builder.setMessage(getString(R.string.report))

        // The OK label sits in the negative-button slot and calls onConfirm, while the close label
        // sits in the positive slot and calls onCancel.
        builder.setNegativeButton(R.string.ok, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                listener?.onConfirm()
            }
        })
        builder.setPositiveButton(R.string.close, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                listener?.onCancel()
            }
        })

        return builder.create()
    }
}
