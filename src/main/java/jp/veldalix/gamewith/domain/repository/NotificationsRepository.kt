package jp.veldalix.gamewith.domain.repository

import walkthrough.WalkthroughAnnouncement
import io.reactivex.Completable
import io.reactivex.Single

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
