/*
 * Registers all notification channel groups and channels with the system NotificationManager,
 * after first deleting channels under older ids. The groups and channels come from
 * NotificationChannelGroupType and NotificationChannelType, but they are listed here by hand
 * rather than by looping over the enums. A new enum entry therefore has no effect until it is
 * added to this list.
 */
package jp.veldalix.gamewith.presentation.notification.channel

import android.app.NotificationManager
import android.content.Context
import app.util.getNotificationManager

object NotificationChannelInitializer {

    /**
     * Deleting an id that was never created does nothing, so this can run on every start. If one
     * of these ids were reused in NotificationChannelType, it would survive, because deletion runs
     * before creation.
     */
    private fun deleteLegacyChannels(manager: NotificationManager) {
        manager.deleteNotificationChannel("gamewith_channel")
        manager.deleteNotificationChannel("gamewith_repro_channel")
        manager.deleteNotificationChannel("gamewith_balloon_channel")
        manager.deleteNotificationChannel("unknown")
    }

    /**
     * Each group is created before the channels that point to it, because the system rejects a
     * channel whose group id does not exist yet. Running this again is harmless: existing channels
     * keep the settings the user changed, and only their names and descriptions are refreshed.
     */
    fun createChannels(context: Context) {
        val manager = context.getNotificationManager()
        val res = context.resources
        deleteLegacyChannels(manager)
        // 攻略
        manager.createNotificationChannelGroup(NotificationChannelGroupType.WalkthroughChannelGroup.createChannelGroup(res))
        manager.createNotificationChannel(NotificationChannelType.WalkthroughEvent.createChannel(res))
        manager.createNotificationChannel(NotificationChannelType.WalkthroughNewTitle.createChannel(res))
        manager.createNotificationChannel(NotificationChannelType.SegmentWalkthrough.createChannel(res))
        // 検索・ニュース
        manager.createNotificationChannelGroup(NotificationChannelGroupType.SearchNewsChannelGroup.createChannelGroup(res))
        manager.createNotificationChannel(NotificationChannelType.SearchNewsDaily.createChannel(res))
        manager.createNotificationChannel(NotificationChannelType.SearchNewsWeek.createChannel(res))
        manager.createNotificationChannel(NotificationChannelType.SearchNewsExtra.createChannel(res))
        manager.createNotificationChannel(NotificationChannelType.GameRelease.createChannel(res))
        manager.createNotificationChannel(NotificationChannelType.SegmentNewTitle.createChannel(res))
        // ソーシャル
        manager.createNotificationChannelGroup(NotificationChannelGroupType.SnsChannelGroup.createChannelGroup(res))
        manager.createNotificationChannel(NotificationChannelType.Comment.createChannel(res))
        // お知らせ
        manager.createNotificationChannelGroup(NotificationChannelGroupType.AnnouncementChannelGroup.createChannelGroup(res))
        manager.createNotificationChannel(NotificationChannelType.Announcement.createChannel(res))
        // その他
        manager.createNotificationChannelGroup(NotificationChannelGroupType.OtherChannelGroup.createChannelGroup(res))
        manager.createNotificationChannel(NotificationChannelType.Balloon.createChannel(res))
    }
}
