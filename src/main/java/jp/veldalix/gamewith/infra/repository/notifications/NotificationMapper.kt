/*
 * Converts network and storage entities into the domain's Notification and WalkthroughAnnouncement
 * models. Notifications come from two sources, the notification list API and a Firebase Storage
 * announcement entity, and both end up in the same Notification type. Walkthrough announcements
 * take two steps: from the network entity to a WalkthroughAnnouncementRecord, and later from such
 * records to the domain model. The object holds no state, so each function depends only on its
 * argument.
 */
package jp.veldalix.gamewith.infra.repository.notifications

import melrerex.WalkthroughAnnouncement as WalkthroughAnnouncementRecord
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.FirebaseStorageAnnouncementNotificationsEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.notification.entity.NotificationListApiEntity
import jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity.WalkthroughAnnouncementsEntity
import notification.Notification
import notification.NotificationValue
import walkthrough.WalkthroughAnnouncement

/**
 * Mapper for notification and walkthrough announcement data.
 */
internal object NotificationMapper {

    /**
     * Wraps each raw field in its value type. notifiedAt is converted with toLong before
     * Timestamp.fromSeconds, while the Firebase path passes its value unconverted.
     */
    private fun mapNotification(entity: NotificationListApiEntity.NotificationsEntity.NotificationEntity): Notification {
        return Notification(
            id = NotificationValue.NotificationId(entity.id),
            title = NotificationValue.NotificationTitle(entity.message),
            createdAt = Timestamp.fromSeconds(entity.notifiedAt.toLong()),
            url = Notification.NotificationUrl(entity.notificationSourceUrl)
        )
    }

    /**
     * Maps one to one in the API's order with no filtering, so an empty notifications list gives
     * an empty result.
     */
    fun mapNotificationList(entity: NotificationListApiEntity): List<Notification> {
        val notifications = entity.result.notifications
        var result: MutableList<Notification> = mutableListOf()
        for (notification in notifications) {
            result.add(mapNotification(notification))
        }
        return result
    }

    fun mapFirebaseNotifications(entity: FirebaseStorageAnnouncementNotificationsEntity): List<Notification> {
        // Entries whose showInAndroid is false are dropped before mapping, so the result can be
        // shorter than the input; the remaining entries keep their order.
        return entity.notifications
            .filter { it.showInAndroid }
            .map {
                Notification(
                    id = NotificationValue.NotificationId(it.id),
                    title = NotificationValue.NotificationTitle(it.message),
                    createdAt = Timestamp.fromSeconds(it.notifiedAt),
                    url = Notification.NotificationUrl(it.url)
                )
            }
    }

    fun mapWalkthroughAnnouncement(
        announcement: WalkthroughAnnouncementsEntity.WalkthroughAnnouncementEntity
    ): WalkthroughAnnouncementRecord {
        // Copies the entity's fields by position, and every record built here gets the constant
        // false as its last argument.
        return WalkthroughAnnouncementRecord(
            announcement.id,
            announcement.gameId,
            announcement.title,
            announcement.articleUrl,
            announcement.iconUrl,
            announcement.updatedAt,
            false
        )
    }

    /**
     * A null title, article URL or icon URL becomes an empty string rather than failing, and
     * noticeExists is the inverse of isRead, so an unread record yields true.
     */
    fun mapAnnouncements(entities: List<WalkthroughAnnouncementRecord>): List<WalkthroughAnnouncement> {
        return entities.map {
            WalkthroughAnnouncement(
                id = WalkthroughAnnouncement.Id(it.id),
                title = WalkthroughAnnouncement.Title(it.title.orEmpty()),
                articleUrl = WalkthroughAnnouncement.Url(it.articleUrl.orEmpty()),
                iconUrl = WalkthroughAnnouncement.Url(it.iconUrl.orEmpty()),
                updatedAt = Timestamp(it.updatedAt),
                noticeExists = !it.isRead
            )
        }
    }
}
