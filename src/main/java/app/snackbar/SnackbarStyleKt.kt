/*
 * Restyles a Snackbar in place with 12-pixel margins, 6-pixel elevation and a rounded background,
 * and returns it for chaining.
 */
package app.snackbar

import android.content.Context
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.snackbar.Snackbar

import jp.veldalix.gamewith.R

internal fun Snackbar.applyDefaultStyle(context: Context): Snackbar = apply {
    view.run {
        // The cast fails with ClassCastException unless the view's layout params support margins.
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(12, 12, 12, 12)
        }
        ViewCompat.setElevation(this@run, 6f)
        background = ContextCompat.getDrawable(context, R.drawable.bg_rounded_toast)
    }
}
