/*
 * Sets string user properties by key and exposes the factory that builds their values.
 */
package jp.veldalix.gamewith.internal.firebase.analytics

interface FirebaseAnalyticsUserPropertyTracker{
    val valueFactory: FirebaseAnalyticsUserPropertyValueFactory
    fun setUserProperty(key: String, value: String)
}
