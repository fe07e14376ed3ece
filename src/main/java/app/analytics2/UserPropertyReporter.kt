/*
 * Computes user property values from preferences, system settings and the clock, and writes each
 * one through `FirebaseAnalyticsWrapper` under a fixed property name. The private getters are
 * evaluated on every access, so each setter sends the state at the moment it is called. The A/B
 * test setters each write two properties. `setReviewTabUsage` can also record the tab's use
 * locally.
 */
package app.analytics2

import javax.inject.Inject
import android.content.Context
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.veldalix.gamewith.domain.model.gamereview.GameReview
import jp.veldalix.gamewith.infra.datasource.preferences.user.UserPreferences
import jp.veldalix.gamewith.internal.preferences.AppConfig.ReviewTabUserTimer

class UserPropertyReporter @Inject constructor(
    private val context: Context,
    private val sdk: FirebaseAnalyticsWrapper,
    private val userPreferences: UserPreferences
) {
    /**
     * Read from system settings on each access; the result may be null and is sent as-is.
     */
    private val androidId: String?
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Reflects the current login flag of the stored user.
     */
    private val loginState: String
        get() = if (userPreferences.user.isLoggedIn) "Login" else "Guest"

    /**
     * Queries the system on each access, so it picks up permission changes made since the previous
     * call.
     */
    private val notificationState: String
        get() = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "ON" else "OFF"

    private fun searchNewsDailyValue(check: Boolean): String {
        return if (check) "search_news_daily_on" else "search_news_daily_off"
    }

    private fun searchNewsExtraValue(check: Boolean): String {
        return if (check) "search_news_extra_on" else "search_news_extra_off"
    }

    private fun searchNewsWeekValue(check: Boolean): String {
        return if (check) "search_news_week_on" else "search_news_week_off"
    }

    fun setDeferredDeepLink(value: String) {
        sdk.setUserProperty("DeferredDeepLink", value)
    }

    /**
     * Reuses the deferred deep link property, so it overwrites any value set earlier through
     * `setDeferredDeepLink`.
     */
    fun setWalkthroughListingAds() {
        setDeferredDeepLink("Walkthrough_Listing_Ads")
    }

    /**
     * Creates a new formatter on each call. The result uses the pattern "yyyy-MM-dd HH:mm:ss" in
     * the device's default time zone.
     */
    private val currentTimestamp: String
        get() {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN)
            val date = Date()
            return dateFormat.format(date)
        }
    private val userId: String
        get() = userPreferences.userId

    fun setGameDlExperience() {
        sdk.setUserProperty("ゲームDL経験", "TRUE")
    }

    fun setFavoriteGameCount(count: Int) {
        // Sent as a decimal string; for example, 3 becomes "3".
        sdk.setUserProperty("お気に入りゲーム数", count.toString())
    }

    fun setFirstNewsVisit() {
        sdk.setUserProperty("新作情報タブ初回訪問時刻", currentTimestamp)
    }

    fun setClientId() {
        sdk.setUserProperty("GameWithClientID", androidId)
    }

    fun setLoginState() {
        sdk.setUserProperty("ログイン状態", loginState)
    }

    fun setNotificationState() {
        sdk.setUserProperty("プッシュ通知許諾状態", notificationState)
    }

    fun setReviewTabUsage(type: GameReview.Type, check: Boolean) {
        // Only these five review types map to a property name.
        val trackingDictionaryKey = when (type) {
            GameReview.Type.APP -> "アプリタブ利用ユーザー"
            GameReview.Type.PS4 -> "PS4タブ利用ユーザー"
            GameReview.Type.SWITCH -> "Switchタブ利用ユーザー"
            GameReview.Type.PS5 -> "PS5タブ利用ユーザー"
            GameReview.Type.PC -> "PCタブ利用ユーザー"
            else -> return
        }
        val trackingDictionaryValue = if (check) "on" else "off"
        sdk.setUserProperty(trackingDictionaryKey, trackingDictionaryValue)
        // A false `check` still sends "off" but records no use.
        if (check) {
            ReviewTabUserTimer.recordUse(type)
        }
    }

    fun setAbTest1NewsDaily(check: Boolean) {
        // Writes "search_news_daily_on" or "search_news_daily_off" under "ABテスト_1", plus a plain
        // "on"/"off" under a second property.
        val propertyValaue = searchNewsDailyValue(check)
        sdk.setUserProperty("ABテスト_1", propertyValaue)
        sdk.setUserProperty("Set_GameReview_NewsD", if (check) "on" else "off")
    }

    fun setAbTest3NewsExtra(check: Boolean) {
        val propertyValue = searchNewsExtraValue(check)
        sdk.setUserProperty("ABテスト_3", propertyValue)
        sdk.setUserProperty("Set_GameReview_NewsE", if (check) "on" else "off")
    }

    /**
     * Same two-property pattern as the daily setter, using "ABテスト_2".
     */
    fun setAbTest2NewsWeek(check: Boolean) {
        val propertyValue = searchNewsWeekValue(check)
        sdk.setUserProperty("ABテスト_2", propertyValue)
        sdk.setUserProperty("Set_GameReview_NewsW", if (check) "on" else "off")
    }

    fun setTimestamp() {
        sdk.setUserProperty("timestamp", currentTimestamp)
    }

    fun setUserGrade(userGrade: Int) {
        sdk.setUserProperty("UserGrade", userGrade.toString())
    }

    fun setUserId() {
        sdk.setUserProperty("UserID", userId)
    }
}
