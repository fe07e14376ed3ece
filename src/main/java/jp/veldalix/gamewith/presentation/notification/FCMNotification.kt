/*
 * Turns a received FCM message into a system notification. show drops messages with neither title
 * nor body. When the payload has an image, it loads that image through Glide first and builds once
 * loading ends: with the bitmap on success, without it on error. buildAndNotify sets the channel,
 * falls back to the app name for a missing title, maps FCM priority, and adds the default sound
 * only on request. It also attaches an intent that opens NotificationReceiveActivity with the
 * payload. One id, taken from the current epoch second, serves as both the notify id and the
 * PendingIntent request code.
 */
package jp.veldalix.gamewith.presentation.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.image2.loadImageFromUrl
import app.util.getNotificationManager
import com.bumptech.glide.Glide
import com.google.firebase.messaging.RemoteMessage
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.notification.channel.NotificationChannelType
import jp.veldalix.gamewith.presentation.screen.NotificationReceiveActivity
import time.clock.AppClock

internal object FCMNotification {

    fun show(context: Context, remoteMessage: RemoteMessage, payload: FCMPayload) {
        if (!hasText(remoteMessage)) {
            return
        }
        if (payload.hasImageUri()) {
            // Posting waits for the load, and the same bitmap is passed as both the large icon and
            // the big picture.
            Glide.with(context).loadImageFromUrl(
                payload.requireImageUri().toString(),
                onSuccess = { buildAndNotify(context, remoteMessage, payload, it, it) },
                onError = { buildAndNotify(context, remoteMessage, payload) }
            )
        } else {
            buildAndNotify(context, remoteMessage, payload)
        }
    }

    private fun hasText(remoteMessage: RemoteMessage): Boolean {
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body
        // Either field alone is enough, and null and empty both count as missing.
        return !title.isNullOrEmpty() || !body.isNullOrEmpty()
    }

    private fun createContentIntent(context: Context, notificationId: Int, payload: FCMPayload): PendingIntent {
        val intent = NotificationReceiveActivity.createFcmIntent(context, payload)
        // Using the notification id as request code gives each notification its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras if a code repeats, and FLAG_IMMUTABLE is
        // required when targeting Android 12 or later.
        return PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createBuilder(context: Context, remoteMessage: RemoteMessage): NotificationCompat.Builder {
        // Channels do not exist below Android O, so the channel id given there is ignored.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, "")
        } else {
            val channelId = remoteMessage.notification?.channelId
            NotificationCompat.Builder(
                context,
                channelId ?: NotificationChannelType.Announcement.channelId
            )
        }
    }

    internal fun buildAndNotify(
        context: Context,
        remoteMessage: RemoteMessage,
        payload: FCMPayload,
        iconBitmap: Bitmap? = null,
        imageBitmap: Bitmap? = null
    ) {
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body
        val builder = createBuilder(context, remoteMessage)
            .setWhen(AppClock.currentMillis())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setContentTitle(title ?: context.getString(R.string.application_name))
            .setSmallIcon(R.drawable.ic_notification)
            .apply { body?.let { setContentText(it) } }
            .setColor(ContextCompat.getColor(context, R.color.blue))
            .setPriority(
                when (remoteMessage.priority) {
                    // High maps to high, but normal maps to low, and any other value gets the
                    // default priority.
                    RemoteMessage.PRIORITY_HIGH -> NotificationCompat.PRIORITY_HIGH
                    RemoteMessage.PRIORITY_NORMAL -> NotificationCompat.PRIORITY_LOW
                    else -> NotificationCompat.PRIORITY_DEFAULT
                }
            ).apply {
                iconBitmap?.let { setLargeIcon(it) }
                imageBitmap?.let {
                    val style = NotificationCompat.BigPictureStyle()
                        .bigPicture(it)
                        .bigLargeIcon(null as Bitmap?)
                    setStyle(style)
                }
            }

        // The sound is set only when the notification's sound field is exactly "enabled".
        when (remoteMessage.notification?.sound) {
            "enabled" -> builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            else -> Unit
        }

        // Two messages shown within the same second get the same id, so the later replaces the
        // earlier.
        val notificationId: Int = AppClock.currentEpochSecond().toInt()
        builder.setContentIntent(createContentIntent(context, notificationId, payload))
        context.getNotificationManager().notify(notificationId, builder.build())
    }
}
