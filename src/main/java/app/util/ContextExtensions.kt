/*
 * Gathers Context helpers for dp and pixel conversion, typed system-service lookups, screen and
 * status-bar sizes, and the touch obscuring opacity limit.
 */
package app.util

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.hardware.input.InputManager
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Multiplies by the display density, e.g. 16 dp at density 2.75 gives 44.0 px.
 */
fun Context.dpToPx(dp: Int): Float =
  dp * resources.displayMetrics.density

fun Context.getInputMethodManager() =
  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun Context.getJobScheduler() =
  getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

fun Context.getNotificationManager() =
  getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * Returns width then height in pixels, read from the default display's metrics.
 */
fun Context.getScreenSize(): IntArray {
  val metrics = with(getWindowManager()) {
    DisplayMetrics().also {
      defaultDisplay.getMetrics(it)
    }
  }
  return intArrayOf(metrics.widthPixels, metrics.heightPixels)
}

fun Context.getStatusBarHeight(): Int {
  // getIdentifier returns 0 when the platform resource is missing, which selects the 24 dp
  // fallback, e.g. 72 px at density 3.
  val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
  return if (resourceId > 0) {
    resources.getDimensionPixelSize(resourceId)
  } else {
    (24f * resources.displayMetrics.density).toInt()
  }
}

fun Context.getWindowManager() =
  getSystemService(Context.WINDOW_SERVICE) as WindowManager

/**
 * A missing InputManager yields 0.8f instead of a platform value.
 */
fun Context.getMaximumObscuringOpacity(): Float =
  (getSystemService(Context.INPUT_SERVICE) as? InputManager)?.maximumObscuringOpacityForTouch ?: 0.8f

fun Context.pxToDp(px: Int): Float =
  px / resources.displayMetrics.density
