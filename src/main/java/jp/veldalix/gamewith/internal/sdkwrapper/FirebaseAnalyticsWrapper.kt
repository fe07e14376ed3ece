/*
 * Wraps Firebase Analytics calls for screen tracking, event logging with nullable parameters, and
 * setting user properties.
 */
package jp.veldalix.gamewith.internal.sdkwrapper

import android.app.Activity
import android.os.Bundle

interface FirebaseAnalyticsWrapper {
    fun trackScreen(activity: Activity, screenName: String)
    fun logEvent(name: String, params: Bundle?)
    fun setUserProperty(key: String, value: String)
}
