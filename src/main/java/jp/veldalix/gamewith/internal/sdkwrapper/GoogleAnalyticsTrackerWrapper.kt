/*
 * Wraps a Google Analytics tracker for setting a nullable screen name and sending string parameter
 * maps.
 */
package jp.veldalix.gamewith.internal.sdkwrapper

interface GoogleAnalyticsTrackerWrapper {
    fun setScreenName(screenName: String?)
    fun sendParams(params: Map<String, String>)
}
