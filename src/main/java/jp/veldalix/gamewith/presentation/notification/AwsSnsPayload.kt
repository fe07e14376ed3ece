/*
 * Turns a Firebase message's data into a PushEntity wrapped in AwsSnsPayload, for
 * PushNotifier.handle to judge. The parser returns either a payload with a non-empty content type,
 * posted to Bus first, or the shared EMPTY value.
 */
package jp.veldalix.gamewith.presentation.notification

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushResultEntity

/**
 * FirebaseからのプッシュメッセージをパースしたAWS SNSペイロード.
 */
data class AwsSnsPayload(
    val entity: PushEntity
) {
    companion object {
        /**
         * Shared fallback returned when parsing throws or finds no content type.
         */
        val EMPTY = AwsSnsPayload(PushEntity())
    }

    object PushPayloadParser {
        fun parse(remoteMessage: RemoteMessage): AwsSnsPayload {
            try {
                val entity = Gson().fromJson(
                    remoteMessage.data.toString(),
                    PushResultEntity::class.java
                )

                val pushEntity = PushEntity(entity)
                // A payload without a type is returned here as EMPTY, so it is never posted to
                // Bus.
                if (pushEntity.data.content.type.isEmpty()) {
                    return EMPTY
                }

                Bus.post(pushEntity)
                return AwsSnsPayload(pushEntity)
            } catch (ex: Exception) {
                Logger2.logThrowable(ex)
            }
            return EMPTY
        }
    }
}
