/*
 * Lets page JavaScript in a WebView send analytics events. `logEvent` parses the JSON parameters
 * into a string-only `Bundle` and forwards the event to `EventTracker`. Certain event names then
 * trigger extra steps: attaching a stored message ID, marking download experience, or sending a
 * module impression.
 */
package app.webview2

import android.os.Bundle
import android.webkit.JavascriptInterface
import app.analytics2.UserPropertyReporter
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.preferences.StringPreference
import jp.veldalix.gamewith.internal.tracking.EventTracker
import logging.CrashlyticsLogger
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

class WebEventBridge @Inject constructor(
    private val userProperty: UserPropertyReporter,
    private val eventTracking: EventTracker
) {

    /**
     * The annotation makes this method callable from page JavaScript.
     */
    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        try {
            // Malformed JSON throws here, before anything is tracked.
            val bundle = parseParams(jsonParams)
            if (name == "GameReview_Transit") {
                // 保存済みのメッセージIDがあれば付与して消去する
                val preference = StringPreference.INSTANCE
                // The stored message ID is attached once and then cleared, so only the first later
                // "GameReview_Transit" event carries it.
                if (preference.isSet) {
                    bundle.putString("message_id", preference.value)
                    preference.clear()
                }
            }
            eventTracking.trackCustomEvent(name, bundle)
            // Either event name marks the user as having download experience.
            if (name == "ゲームダウンロードボタンを押下" || name == "GameDLButton_Press") {
                userProperty.setGameDlExperience()
            }
            if (name == "GameReview_Impression_Count") {
                trackModuleImpression(bundle)
            }
        } catch (e: JSONException) {
            CrashlyticsLogger.logException(e)
            Logger2.logThrowable(e)
        }
    }

    /**
     * JSON形式のStringをAndroidのBundleクラスに変換
     *
     * @param params JSON形式のString (key-value)
     * @return Bundle
     */
    private fun parseParams(params: String): Bundle {
        val bundle = Bundle()
        val json = JSONObject(params)
        json.keys().forEach {
            // Every value is stored as a string, so JSON numbers arrive as text.
            bundle.putString(it, json.getString(it))
        }
        return bundle
    }

    /**
     * モジュール表示イベント送信処理
     *
     * @param bundle 送信イベント内容
     */
    private fun trackModuleImpression(bundle: Bundle) {
        // Proceeds only when "display_order" is absent or exactly "1"; for example, "2" returns
        // here.
        if (bundle.keySet().contains("display_order") && bundle.getString("display_order") != "1") {
            return
        }
        // Without "module_type", nothing is logged.
        val value = bundle.getString("module_type") ?: return
        eventTracking.logModuleEvent(value, bundle)
    }

    companion object
}
