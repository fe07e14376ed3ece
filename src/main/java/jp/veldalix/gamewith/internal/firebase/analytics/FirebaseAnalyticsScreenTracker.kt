/*
 * Declares screen tracking for an activity, naming the screen by a Uri or a string.
 */
package jp.veldalix.gamewith.internal.firebase.analytics

import android.app.Activity
import android.net.Uri

interface FirebaseAnalyticsScreenTracker {
    fun trackScreen(activity: Activity, uri: Uri)
    fun trackScreen(activity: Activity, screenName: String)
}
