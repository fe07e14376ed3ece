package notification

import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.ValueObject

/**
 * A notification shown in the notifications tab: an SNS notification or an app announcement.
 * The list screens read it as timestamp and content.title.
 */
data class Notification(
    val id: NotificationValue.NotificationId,
    val title: NotificationValue.NotificationTitle,
    val createdAt: Timestamp,
    val url: NotificationUrl
) {
    val timestamp: Timestamp
        get() = createdAt

    val content: Content
        get() = Content(title.value)

    data class Content(val title: String)

    data class NotificationUrl(val value: String) : ValueObject
}
