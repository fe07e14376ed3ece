/*
 * Declares crash reporting that logs a Uri and records a Throwable.
 */
package jp.veldalix.gamewith.internal.firebase.crashlytics

import android.net.Uri

interface TrackingCrashlytics {
    fun logUri(uri: Uri)
    fun recordException(ex: Throwable)
}
