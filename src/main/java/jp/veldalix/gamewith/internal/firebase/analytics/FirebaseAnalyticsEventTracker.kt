/*
 * Declares event logging by name, with or without a Bundle of parameters.
 */
package jp.veldalix.gamewith.internal.firebase.analytics

import android.os.Bundle

interface FirebaseAnalyticsEventTracker{
    fun logEvent(name: String)
    fun logEvent(name: String, params: Bundle)
}
