/*
 * Maps the notification list response; result is required, but inside it a missing notifications
 * key gives an empty list through the default value.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity

import com.squareup.moshi.JsonClass

/**
 * The user's SNS notifications, newest first: {"result": {"notifications": [...]}}.
 */
@JsonClass(generateAdapter = true)
data class NotificationListApiEntity(val result: NotificationsEntity) {

    /**
     * Only this level has a default; each entry still needs all four of its fields.
     */
    @JsonClass(generateAdapter = true)
    data class NotificationsEntity(val notifications: List<NotificationEntity> = emptyList()) {

        /**
         * notifiedAt is in epoch seconds.
         */
        @JsonClass(generateAdapter = true)
        data class NotificationEntity(
            val id: Int,
            val message: String,
            val notificationSourceUrl: String,
            val notifiedAt: Int
        )
    }
}
