/*
 * Describes every notification channel: its group, a fixed channel id, a name resource, an
 * optional description resource and an importance level. createChannel turns an entry into a
 * platform NotificationChannel, with names resolved from the Resources it is given. The channel is
 * linked to its group by the group's id, so that group must already be registered before the
 * channel is created.
 */
package jp.veldalix.gamewith.presentation.notification.channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.res.Resources
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import jp.veldalix.gamewith.R

/**
 * No entry passes an importance, so every channel uses IMPORTANCE_LOW and its notifications make
 * no sound. Only Balloon supplies a description resource.
 */
@RequiresApi(Build.VERSION_CODES.O)
enum class NotificationChannelType(
    val group: NotificationChannelGroupType,
    val channelId: String,
    @StringRes private val nameResId: Int,
    @StringRes private val descriptionResId: Int? = null,
    private val importance: Int = NotificationManager.IMPORTANCE_LOW
) {
    /**
     * Channel ids are how the system recognises a channel. Renaming one creates a new channel, and
     * the old one, with its user settings, stays behind unless it is deleted.
     */
    WalkthroughEvent(NotificationChannelGroupType.WalkthroughChannelGroup, "walkthrough_event", R.string.channelName_walkthroughEvent),
    WalkthroughNewTitle(NotificationChannelGroupType.WalkthroughChannelGroup, "walkthrough_new_title", R.string.channelName_walkthroughNewTitle),
    SegmentWalkthrough(NotificationChannelGroupType.WalkthroughChannelGroup, "segment_walkthrough", R.string.channelName_segmentWalkthrough),

    SearchNewsDaily(NotificationChannelGroupType.SearchNewsChannelGroup, "search_news_daily", R.string.channelName_searchNewsDaily),
    SearchNewsWeek(NotificationChannelGroupType.SearchNewsChannelGroup, "search_news_week", R.string.channelName_searchNewsWeek),
    SearchNewsExtra(NotificationChannelGroupType.SearchNewsChannelGroup, "search_news_extra", R.string.channelName_searchNewsExtra),
    GameRelease(NotificationChannelGroupType.SearchNewsChannelGroup, "game_release", R.string.channelName_gameRelease),
    SegmentNewTitle(NotificationChannelGroupType.SearchNewsChannelGroup, "segment_new_title", R.string.channelName_segmentNewTitle),

    Comment(NotificationChannelGroupType.SnsChannelGroup, "comment", R.string.channelName_comment),

    Announcement(NotificationChannelGroupType.AnnouncementChannelGroup, "announcement", R.string.channelName_announcement),

    Balloon(NotificationChannelGroupType.OtherChannelGroup, "balloon", R.string.channelName_balloon, R.string.channelDescription_balloon);

    fun name(res: Resources): String {
        return res.getString(nameResId)
    }

    /**
     * Returns null for every entry without a description resource, which here means all entries
     * except Balloon.
     */
    fun description(res: Resources): String? {
        return descriptionResId?.let { res.getString(it) }
    }

    fun createChannel(res: Resources): NotificationChannel {
        return NotificationChannel(channelId, name(res), importance).apply {
            // The qualified this is needed because, inside apply, a plain group refers to the
            // NotificationChannel's own property.
            group = this@NotificationChannelType.group.groupId
            // The description is set only when one exists, so channels without one keep the
            // platform's default.
            this@NotificationChannelType.description(res)?.let { description = it }
        }
    }
}
