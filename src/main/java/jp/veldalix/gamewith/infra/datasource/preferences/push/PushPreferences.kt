/*
 * Stores push-notification state in a SharedPreferences file whose name is the package name plus
 * ".push", using Kotpref's preferences handle. Each property reads straight from the file on every
 * get and writes through apply() on every set, so a set returns before the disk write finishes.
 * The device id and token are wrapped in PushDeviceId and PushDeviceToken on read and stored
 * through their value on write. A stored version number lets migration code tell which layout the
 * file holds; it reads as 0 until first set.
 */
package jp.veldalix.gamewith.infra.datasource.preferences.push

import android.content.Context
import com.chibatching.kotpref.KotprefModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import app.push2.PushDeviceId
import app.push2.PushDeviceToken
import app.util.getStringOrDefault

@Singleton
class PushPreferences @Inject constructor(
    @ApplicationContext context: Context
) : KotprefModel(context) {
    companion object {
        private const val INITIALIZED_SEARCH_NEWS_PUSH_AB_TEST_FLAG = "initialized_search_news_push_notification_ab_test_flag"
        private const val PUSH_DEVICE_ID = "push_device_id"
        private const val PUSH_DEVICE_TOKEN = "push_device_token"
        private const val LATEST_FCM_PAYLOAD_MESSAGE_ID = "latest_fcm_payload_message_id"
        private const val PREFERENCES_VERSION = "preferences_version"
    }

    /**
     * Overrides Kotpref's file name so these keys live in their own file, e.g. package "a.b" gives
     * "a.b.push".
     */
    override val kotprefName: String = "${context.packageName}.push"

    /**
     * 検索連動ニュースPushのabテストの振り分けが初期化済みかどうかを保持します。
     */
    var initializedSearchNewsPushAbTestFlag: Boolean
        get() = preferences.getBoolean(INITIALIZED_SEARCH_NEWS_PUSH_AB_TEST_FLAG, false)
        set(value) {
            // Reads false until first stored, so an unset flag means the split has not been
            // initialized.
            preferences.edit()
                .putBoolean(INITIALIZED_SEARCH_NEWS_PUSH_AB_TEST_FLAG, value)
                .apply()
        }

    var pushDeviceId: PushDeviceId
        get() = PushDeviceId.of(
            preferences.getStringOrDefault(PUSH_DEVICE_ID)
        )
        set(value) {
            preferences.edit()
                .putString(
                    PUSH_DEVICE_ID,
                    value.value
                )
                .apply()
        }

    var pushDeviceToken: PushDeviceToken
        get() = PushDeviceToken.of(
            preferences.getStringOrDefault(PUSH_DEVICE_TOKEN)
        )
        set(value) {
            preferences.edit()
                .putString(
                    PUSH_DEVICE_TOKEN,
                    value.value
                )
                .apply()
        }

    // 最新のFCMPayloadのメッセージIDを保持
    var latestFcmPayloadMessageId: String
        get() = preferences.getStringOrDefault(LATEST_FCM_PAYLOAD_MESSAGE_ID)
        set(value) {
            preferences.edit()
                .putString(LATEST_FCM_PAYLOAD_MESSAGE_ID, value)
                .apply()
        }

    //region // migration versions
    // preferences version
    var preferencesVersion: Int
        get() = preferences.getInt(PREFERENCES_VERSION, 0)
        set(value) {
            preferences.edit()
                .putInt(PREFERENCES_VERSION, value)
                .apply()
        }
    //endregion
}
