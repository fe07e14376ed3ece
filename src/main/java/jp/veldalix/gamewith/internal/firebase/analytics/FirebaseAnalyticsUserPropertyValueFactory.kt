/*
 * Supplies user-property strings: user id and login status chosen by a login flag, plus premium,
 * platform, app version, OS version and device model values.
 */
package jp.veldalix.gamewith.internal.firebase.analytics

interface FirebaseAnalyticsUserPropertyValueFactory{
    fun getUserIdValueFor(login: Boolean): String
    fun getLoginStatusValueFor(login: Boolean): String
    fun getPremiumValue(): String
    fun getPlatformValue(): String
    fun getAppVersionValue(): String
    fun getOsVersionValue(): String
    fun getDeviceModelValue(): String
}
