/*
 * Wraps the push settings listed under push_notification_settings, defaulting to a new mutable
 * ArrayList with no entries.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
data class PushNotificationSettingsListEntity(

        /** プッシュ設定一覧部 */
        val push_notification_settings: ArrayList<PushSettingsListEntity> = ArrayList()

) : Serializable
