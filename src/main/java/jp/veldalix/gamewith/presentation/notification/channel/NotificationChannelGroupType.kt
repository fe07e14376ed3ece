/*
 * Defines the notification channel groups, each pairing a fixed group id with a string resource
 * for its visible name. The name is read from the Resources passed in at call time, and
 * createChannelGroup builds the platform group from the id and that name.
 */
package jp.veldalix.gamewith.presentation.notification.channel

import android.app.NotificationChannelGroup
import android.content.res.Resources
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import jp.veldalix.gamewith.R

@RequiresApi(Build.VERSION_CODES.O)
enum class NotificationChannelGroupType(val groupId: String, @StringRes private val nameResId: Int) {
    /**
     * Group ids must stay fixed: the system matches groups by id, so creating a group again with
     * the same id updates its name instead of adding a new group.
     */
    WalkthroughChannelGroup("01_walkthrough", R.string.groupName_walkthrough),
    SearchNewsChannelGroup("02_search_news", R.string.groupName_searchNews),
    SnsChannelGroup("03_sns", R.string.groupName_sns),
    AnnouncementChannelGroup("04_announcement", R.string.groupName_announcement),
    OtherChannelGroup("05_other", R.string.groupName_other);

    fun name(res: Resources): String {
        return res.getString(nameResId)
    }

    fun createChannelGroup(res: Resources): NotificationChannelGroup {
        return NotificationChannelGroup(groupId, name(res))
    }
}
