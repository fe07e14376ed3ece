package app.presentation

import android.app.Activity
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows a short message near the bottom of the screen, yOffset pixels up (e.g. above the comment
 * input).
 */
fun Activity.showMessageText(text: String, yOffset: Int) {
    Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).apply {
        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, yOffset)
    }.show()
}

fun Activity.showMessage(@StringRes resId: Int, yOffset: Int) {
    showMessageText(getString(resId), yOffset)
}
