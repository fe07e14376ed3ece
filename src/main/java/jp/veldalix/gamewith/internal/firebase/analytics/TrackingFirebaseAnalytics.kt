/*
 * Groups the screen, event and user-property trackers for Firebase Analytics behind one object.
 */
package jp.veldalix.gamewith.internal.firebase.analytics

interface TrackingFirebaseAnalytics {
    val screenTracker: FirebaseAnalyticsScreenTracker
    val eventTracker: FirebaseAnalyticsEventTracker
    val userPropertyTracker: FirebaseAnalyticsUserPropertyTracker
}
