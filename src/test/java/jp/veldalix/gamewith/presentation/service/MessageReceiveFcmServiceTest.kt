/*
 * Builds the FCM service under Robolectric, hands it one RemoteMessage made from a Bundle shaped
 * like a console push (a message id, a url extra and gcm.n.* fields), then reads what the platform
 * NotificationManager received. The tap intent is pulled out of the notification's PendingIntent
 * so its target class and action can be checked.
 */
package jp.veldalix.gamewith.presentation.service

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import jp.veldalix.gamewith.presentation.screen.NotificationReceiveActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push from the FCM console becomes a notification that opens NotificationReceiveActivity. */
@RunWith(RobolectricTestRunner::class)
class MessageReceiveFcmServiceTest {
    @Test
    fun consolePushIsShownAndOpensTheTrampoline() {
        val service = Robolectric.buildService(MessageReceiveFcmService::class.java).create().get()
        val message = RemoteMessage(Bundle().apply {
            putString("google.message_id", "m-1")
            putString("url", "https://portal.example/home")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "お知らせ")
            putString("gcm.n.body", "本文")
        })
        service.onMessageReceived(message)
        // Idling the main looper runs any work the service posted there before the notification
        // list is read.
        shadowOf(Looper.getMainLooper()).idle()

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails on zero or on more than one notification, so a missing or a duplicate
        // notification both fail the test.
        val notification = shadowOf(manager).allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NotificationReceiveActivity::class.java.name, tap.component?.className)
        assertEquals("FcmNotification", tap.action)
    }
}
