/*
 * Reports one screen display to analytics. It first sends a screen view, then a custom event named
 * after the screen, and then refreshes four user properties.
 */
package app.analytics2

import javax.inject.Inject
import android.app.Activity
import android.os.Bundle

/**
 * 画面情報を解析SDKに送信するクラス.
 */
class ScreenTracker @Inject constructor(
    private val firebaseAnalyticsSdk: FirebaseAnalyticsWrapper,
    private val userProperty: UserPropertyReporter
) {
    /**
     * 画面情報を解析SDKに送信する.
     *
     * @param screenName 画面名称
     * @param params パラメータ
     */
    fun trackScreen(activity: Activity, screenName: String, params: Bundle?) {
        // 画面表示イベントに渡す画面名は100文字までに切り詰める
        val adjustedName = if (screenName.length <= 100) screenName else screenName.substring(0, 100)

        // For a 120-character name, the screen view gets only the first 100 characters.
        firebaseAnalyticsSdk.logScreenView(activity, adjustedName)
        // The event name is the original `screenName`, not the shortened one.
        firebaseAnalyticsSdk.logEvent(screenName, params)
        userProperty.setUserId()
        userProperty.setClientId()
        userProperty.setTimestamp()
        userProperty.setLoginState()
    }
}
