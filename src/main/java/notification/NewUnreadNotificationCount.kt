/*
 * Value object for a new-unread-notification count.
 */
package notification

import jp.veldalix.gamewith.domain.model.ValueObject

/**
 * 新しい未読通知の件数
 */
data class NewUnreadNotificationCount(val count: Int) : ValueObject {

    companion object {
        fun factory(count: Int): NewUnreadNotificationCount {
            // Clamps to zero: factory(-3) gives count 0, factory(5) keeps 5.
            return if (count > 0) {
                NewUnreadNotificationCount(count)
            } else {
                NewUnreadNotificationCount(0)
            }
        }
    }
}
