/*
 * Wraps Crashlytics calls for writing a log message and recording a throwable.
 */
package jp.veldalix.gamewith.internal.sdkwrapper

interface CrashlyticsWrapper {
    fun log(message: String)
    fun recordException(ex: Throwable)
}
