/*
 * Feeds hand-built Firebase RemoteMessages through AwsSnsPayload.PushPayloadParser and
 * PushNotifier.handle, then reads what Robolectric's NotificationManager holds. snsMessage puts
 * the type into a JSON content field and the body into a JSON message field. The tests check which
 * types post a notification, and on which channel, with what text, title and tap intent.
 */
package jp.veldalix.gamewith.presentation.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.notification.channel.NotificationChannelInitializer
import jp.veldalix.gamewith.presentation.screen.NotificationReceiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pushes that arrive through AWS SNS. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)

    /**
     * type and body are inserted into the JSON unescaped, so they must not contain double quotes
     * or backslashes.
     */
    private fun snsMessage(type: String, body: String) = RemoteMessage(Bundle().apply {
        putString("content", """{"type":"$type","url":"https://portal.example/sns/1"}""")
        putString("message", """{"subtitle":"","body":"$body","sound":"default"}""")
    })

    /** A comment push is shown on the comment channel, titled with the app name, and opens NotificationReceiveActivity. */
    @Test
    fun snsCommentPushIsShown() {
        // Channels are made first so the comment channel exists when the notification is posted.
        NotificationChannelInitializer.createChannels(context)
        val payload = AwsSnsPayload.PushPayloadParser.parse(snsMessage("reply_comment", "返信がありました"))
        PushNotifier.handle(context, payload)

        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("comment", notification.channelId)
        assertEquals("返信がありました", notification.extras.getString(Notification.EXTRA_TEXT))
        // With an empty subtitle in the message, the title checked is the application name.
        assertEquals(context.getString(R.string.application_name), notification.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the Intent the PendingIntent was built from, as Robolectric's shadow
        // keeps it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NotificationReceiveActivity::class.java.name, tap.component?.className)
        assertEquals("NotifyAction", tap.action)
    }

    /** Follows and likes, empty bodies and unknown types show nothing. */
    @Test
    fun silentPushesShowNothing() {
        NotificationChannelInitializer.createChannels(context)
        // Each message is parsed and handled in turn.
        listOf(snsMessage("follow", "x"), snsMessage("like", "x"), snsMessage("comment", ""), snsMessage("unknown", "x")).forEach {
            PushNotifier.handle(context, AwsSnsPayload.PushPayloadParser.parse(it))
        }
        // None of the four may post a notification.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        // a message with no SNS content is not an SNS payload
        assertEquals(AwsSnsPayload.EMPTY, AwsSnsPayload.PushPayloadParser.parse(RemoteMessage(Bundle())))
    }
}
