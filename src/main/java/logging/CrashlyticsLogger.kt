package logging

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends non-fatal exceptions, visited URLs and breadcrumb messages to Firebase Crashlytics.
 */
object CrashlyticsLogger {
    @JvmStatic
    fun logException(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    @JvmStatic
    fun logUrl(uri: Uri) {
        FirebaseCrashlytics.getInstance().log(uri.toString())
    }

    @JvmStatic
    fun logMessage(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }
}
