package notification

import jp.veldalix.gamewith.domain.model.ValueObject

/**
 * Value objects of a Notification.
 */
object NotificationValue {
    data class NotificationId(val value: Int) : ValueObject

    data class NotificationTitle(val value: String) : ValueObject
}
