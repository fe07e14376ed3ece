package jp.veldalix.gamewith.domain.repository

import walkthrough.WalkthroughAnnouncement
import v4.Completable
import v4.Single

interface NotificationsRepository {
    fun fetchBadges(): Single<*>

    fun fetchNotifications(): Single<*>

    fun fetchHistory(): Single<*>

    /**
     * Element type is unspecified, so callers must cast each item.
     */
    val notifications: List<*>

    /**
     * Takes a nullable announcement.
     */
    fun markAsRead(announcement: WalkthroughAnnouncement?): Completable

    fun fetchUnreadCount(): Single<*>

    fun fetchSettings(): Single<*>
}
