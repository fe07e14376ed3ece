package app.presentation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows the dialog on the activity's fragment manager under the given tag.
 */
fun FragmentActivity.showDialog(dialog: DialogFragment, tag: String) {
    dialog.show(supportFragmentManager, tag)
}
