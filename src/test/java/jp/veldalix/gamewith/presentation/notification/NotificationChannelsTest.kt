/*
 * Calls NotificationChannelInitializer.createChannels against Robolectric's NotificationManager
 * and checks the result. A channel id made beforehand must be removed. The new channels must have
 * the expected group count, group, description and importance.
 */
package jp.veldalix.gamewith.presentation.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.notification.channel.NotificationChannelInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notification channels the application makes at start. */
@RunWith(RobolectricTestRunner::class)
class NotificationChannelsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)

    /** The channels are made in their groups, and the old channel ids are removed. */
    @Test
    fun channelsAreCreatedInTheirGroups() {
        // Made first so the initializer has an old channel to delete.
        manager.createNotificationChannel(NotificationChannel("gamewith_channel", "old", NotificationManager.IMPORTANCE_LOW))
        NotificationChannelInitializer.createChannels(context)

        assertNull(manager.getNotificationChannel("gamewith_channel"))
        // Counts channel groups only, not the channels in them.
        assertEquals(5, manager.notificationChannelGroups.size)
        assertEquals("03_sns", manager.getNotificationChannel("comment").group)
        // The expected description is read from the string resource, so changing the resource text
        // keeps this passing.
        assertEquals(context.getString(R.string.channelDescription_balloon), manager.getNotificationChannel("balloon").description)
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("search_news_daily").importance)
    }
}
