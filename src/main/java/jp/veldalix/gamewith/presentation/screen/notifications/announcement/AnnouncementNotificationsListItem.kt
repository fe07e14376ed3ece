/*
 * Pairs a notification with a timestamp pattern and formats the time once, at construction.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.announcement

import notification.Notification

data class AnnouncementNotificationsListItem constructor(
    val notification: Notification,
    private val notifiedAtFormat: String
) {
    /**
     * Declared in the body, so data class equality ignores it.
     */
    val formattedTime = notification.timestamp.format(notifiedAtFormat)
}
