package keyboard

import android.app.Activity
import app.util.getInputMethodManager

object KeyboardUtils {
    /**
     * Closes the soft keyboard of the focused view, or of the window when nothing has focus.
     */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        activity.getInputMethodManager().hideSoftInputFromWindow(view.windowToken, 0)
    }
}
