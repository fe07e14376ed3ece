package jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity

import com.squareup.moshi.JsonClass

/**
 * The app announcements published as a JSON file on Firebase Storage. showInAndroid tells
 * whether an entry is meant for this platform.
 */
@JsonClass(generateAdapter = true)
data class FirebaseStorageAnnouncementNotificationsEntity(val notifications: List<NotificationEntity>) {

    @JsonClass(generateAdapter = true)
    data class NotificationEntity(
        val id: Int,
        val message: String,
        val url: String,
        val notifiedAt: Long,
        val showInAndroid: Boolean
    )
}
