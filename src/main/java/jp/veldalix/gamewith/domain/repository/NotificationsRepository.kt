package jp.veldalix.gamewith.domain.repository

import jp.veldalix.gamewith.domain.model.notifications.NotificationCategory
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.NewUnreadCountEntity
import notification.Notification
import walkthrough.WalkthroughAnnouncement
import io.reactivex.Completable
import io.reactivex.Single

interface NotificationsRepository {
    /** Stored walkthrough announcements after a fetch, and whether new ones came in. */
    fun fetchBadges(): Single<Pair<List<WalkthroughAnnouncement>, Boolean>>

    fun fetchNotifications(): Single<List<WalkthroughAnnouncement>>

    fun fetchHistory(): Single<NewUnreadCountEntity>

    /** The notification categories, in tab order. */
    fun getNotifications(): List<NotificationCategory>

    /**
     * Takes a nullable announcement.
     */
    fun markAsRead(announcement: WalkthroughAnnouncement?): Completable

    fun fetchUnreadCount(): Single<NewUnreadCountEntity>

    /** The app announcements. */
    fun fetchSettings(): Single<List<Notification>>
}
