/*
 * Shows an image card with two text lines and a close button inside a framework AlertDialog. The
 * drawable id and both strings travel in the fragment arguments. Before the dialog is built,
 * onAttach must find a DialogEventListener on the parent fragment or the host context. Closing
 * with the button and cancelling the dialog both call onDialogClosed.
 */
package jp.veldalix.gamewith.presentation.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDialogFragment
import databinding.CardItemBinding

class SimpleImageDialog : AppCompatDialogFragment() {

    interface DialogEventListener {
        fun onDialogClosed()
    }

    /**
     * Set in onAttach, which throws rather than leave it unset, so the click and cancel handlers
     * call it without a null check.
     */
    private lateinit var listener: DialogEventListener

    private lateinit var binding: CardItemBinding

    companion object {
        fun newInstance(@DrawableRes drawableId: Int, title: String?, content: String?): SimpleImageDialog {

            val bundle = Bundle().apply {
                putInt(ARGUMENT_KEY_DRAWABLE_ID, drawableId)
                putString(ARGUMENT_KEY_TITLE, title)
                putString(ARGUMENT_KEY_CONTENT, content)
            }

            return SimpleImageDialog().apply { arguments = bundle }
        }

        private const val ARGUMENT_KEY_DRAWABLE_ID = "argument_key_drawable_id"
        private const val ARGUMENT_KEY_TITLE = "argument_key_title"
        private const val ARGUMENT_KEY_CONTENT = "argument_key_content"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment takes precedence over the activity context; if neither implements the
        // interface, attaching fails with ClassCastException.
        listener = when {
            (parentFragment is DialogEventListener) -> parentFragment as DialogEventListener
            (context is DialogEventListener) -> context
            else -> throw ClassCastException("Activity or Fragment not implement SimpleImageDialog.DialogEventListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Inflate the dialog layout and bind it
        binding = LayoutInflater.from(context).inflate(2131558726, null, false).let { CardItemBinding.bind(it) }
        val builder = AlertDialog.Builder(context)

        // When there are no arguments, the views keep what the inflated layout gives them.
        arguments?.let {
            binding.subTitleText.text = it.getString(ARGUMENT_KEY_TITLE)
            binding.title.text = it.getString(ARGUMENT_KEY_CONTENT)
            binding.thumbnail.setImageResource(it.getInt(ARGUMENT_KEY_DRAWABLE_ID))
        }

        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }

        builder.setView(binding.root)
        return builder.create()
    }

    /**
     * Dialog閉じるをアナウンスする
     */
    private fun onCloseClicked(view: View) {
        listener.onDialogClosed()
        // Allowing state loss lets the close button dismiss the dialog even after the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    /**
     * Cancelしたケースでもリスナ発火する
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling does not go through onCloseClicked, so the listener is called here as well.
        listener.onDialogClosed()
    }
}
