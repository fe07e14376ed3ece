package jp.veldalix.gamewith.infra.repository.notifications

import io.reactivex.Completable
import io.reactivex.Single
import app.scheduling.Schedulers
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.notifications.NotificationCategory
import jp.veldalix.gamewith.domain.repository.NotificationsRepository
import jp.veldalix.gamewith.infra.datasource.database.game.FavoriteGameDao
import jp.veldalix.gamewith.infra.datasource.database.walkthrough.announcement.WalkthroughAnnouncementLocalDataSource
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.NotificationNetworkDataSource
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.NewUnreadCountEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughAnnouncementNetworkDataSource
import jp.veldalix.gamewith.internal.preferences.AppConfig
import notification.Notification
import walkthrough.WalkthroughAnnouncement

/**
 * SNS notifications and app announcements come from the server; walkthrough announcements of the
 * favorite games (those with announcements on) are kept in the walkthrough_announcement table,
 * where their read state lives. Room refuses the main thread, so the calls that read or write it run on the
 * IO scheduler.
 */
class NotificationsRepositoryImpl @Inject constructor(
    private val notificationNetworkDataSource: NotificationNetworkDataSource,
    private val announcementNetworkDataSource: WalkthroughAnnouncementNetworkDataSource,
    private val announcementLocalDataSource: WalkthroughAnnouncementLocalDataSource,
    private val favoriteGameDao: FavoriteGameDao
) : NotificationsRepository {

    private fun announcedGameIds(): Single<List<Int>> =
        favoriteGameDao.getGameSummary().map { games -> games.filter { it.isAnnouncement }.map { it.id.toInt() } }

    private fun storedAnnouncements(gameIds: List<Int>): List<WalkthroughAnnouncement> =
        NotificationMapper.mapAnnouncements(
            announcementLocalDataSource.filterAnnouncements(gameIds).sortedByDescending { it.updatedAt }
        ).also { list -> AppConfig.WalkthroughAnnouncementUnreadCount.setUnreadCount(list.count { !it.isRead }) }

    /**
     * Fetches the announcements newer than the newest stored one and stores them unread. The pair
     * holds all stored announcements of the games and whether any new one came in.
     */
    override fun fetchBadges(): Single<Pair<List<WalkthroughAnnouncement>, Boolean>> =
        announcedGameIds().flatMap { gameIds ->
            if (gameIds.isEmpty()) {
                return@flatMap Single.just(Pair(emptyList<WalkthroughAnnouncement>(), false))
            }
            val newest = announcementLocalDataSource.filterAnnouncements(gameIds).maxOfOrNull { it.updatedAt }
            announcementNetworkDataSource.getWalkthroughAnnouncements(gameIds.map { it.toString() }.toSet(), newest?.plus(1))
                .map { entity ->
                    entity.announcements.forEach {
                        announcementLocalDataSource.insertAnnouncement(NotificationMapper.mapWalkthroughAnnouncement(it))
                    }
                    Pair(storedAnnouncements(gameIds), entity.announcements.isNotEmpty())
                }
        }.subscribeOn(Schedulers.io())

    override fun fetchNotifications(): Single<List<WalkthroughAnnouncement>> =
        announcedGameIds().map { storedAnnouncements(it) }.subscribeOn(Schedulers.io())

    /**
     * The count of the SNS notification history; fetching it marks the notifications read on the
     * server.
     */
    override fun fetchHistory(): Single<NewUnreadCountEntity> =
        notificationNetworkDataSource.getNotificationList(SNS_CATEGORY_ID)
            .map { NewUnreadCountEntity(NotificationMapper.mapNotificationList(it).size) }

    override fun getNotifications(): List<NotificationCategory> = NotificationCategory.values().toList()

    override fun markAsRead(announcement: WalkthroughAnnouncement?): Completable = Completable.fromAction {
        if (announcement != null && !announcement.isRead) {
            announcementLocalDataSource.markAnnouncementAsRead(announcement.id.value)
            val unread = AppConfig.WalkthroughAnnouncementUnreadCount.getUnreadCount()
            AppConfig.WalkthroughAnnouncementUnreadCount.setUnreadCount(maxOf(0, unread - 1))
        }
    }.subscribeOn(Schedulers.io())

    override fun fetchUnreadCount(): Single<NewUnreadCountEntity> = notificationNetworkDataSource.getSnsNewUnreadCount()

    /**
     * The app announcements for Android; the newest one decides the announcement badge.
     */
    override fun fetchSettings(): Single<List<Notification>> =
        notificationNetworkDataSource.getFirebaseStorageAnnouncementNotifications()
            .map { entity ->
                NotificationMapper.mapFirebaseNotifications(entity).also { list ->
                    list.maxOfOrNull { it.createdAt.seconds }?.let { AppConfig.AnnouncementNotificationBadge.updateLatest(it) }
                }
            }

    private companion object {
        const val SNS_CATEGORY_ID = 0
    }
}
