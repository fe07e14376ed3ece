package jp.veldalix.gamewith.presentation.notification

import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import time.clock.AppClock
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.common.Const.NotifyType
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity
import jp.veldalix.gamewith.presentation.notification.channel.NotificationChannelType
import jp.veldalix.gamewith.presentation.screen.NotificationReceiveActivity
import app.util.getNotificationManager

/**
 * AWS SNS からのプッシュ通知を処理.
 */
object PushNotifier {

    /**
     * プッシュ通知を処理して通知表示するか判断.
     *
     * @param payload AWS SNSペイロード.
     * @return true: 通知表示する, false: 通知表示しない.
     */
    private fun shouldNotify(payload: AwsSnsPayload): Boolean {
        // An unknown or missing type is never shown.
        val type = NotifyType.fromType(payload.entity.data.content.type)
            ?: return false

        // いいね、フォローの通知は表示しない
        if (type == NotifyType.FOLLOW || type == NotifyType.LIKE) {
            return false
        }

        if (payload.entity.data.message.body.isEmpty()) {
            return false
        }

        // At this point the body is non-empty, so this returns true. An empty subtitle is later
        // replaced by the application name.
        return payload.entity.data.message.subtitle.isNotEmpty() || payload.entity.data.message.body.isNotEmpty()
    }

    private fun postPushNotification(context: Context, payload: AwsSnsPayload) {
        // On Android 8 and later, a type with no channel produces no notification.
        val builder = createBuilder(context, payload) ?: return

        val subtitle = payload.entity.data.message.subtitle.ifEmpty {
            context.getString(R.string.application_name)
        }
        val body = payload.entity.data.message.body

        // Notifications posted in the same second share this ID and request code. The tag below
        // keeps different types apart, but two of the same type in one second replace each other.
        val notifyId = AppClock.currentEpochSecond().toInt()
        Logger2.verbose("### notifyId:[${notifyId}] ###")

        builder.setSmallIcon(R.drawable.ic_gamewith_notice_icon)
            .setWhen(AppClock.currentMillis())
            .setAutoCancel(true)
            .setContentTitle(subtitle)
            .setContentText(body)
            .setColor(ContextCompat.getColor(context, R.color.icon_teal))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(createContentIntent(context, payload.entity, notifyId))

        // Only the exact value "default" sets a sound here. On Android 8 and later the channel
        // settings decide the sound and priority instead.
        if (payload.entity.data.message.sound == "default") {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        // タグは Type と通知IDを連結したもの
        context.getNotificationManager().notify(payload.entity.data.content.type + notifyId, notifyId, builder.build())
    }

    private fun createBuilder(context: Context, payload: AwsSnsPayload): NotificationCompat.Builder? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, "")
        } else {
            // Android 8 以降の通知チャンネル都合でここで生成している
            val channelType = resolveChannelType(payload) ?: return null
            NotificationCompat.Builder(context, channelType.channelId)
        }
    }

    private fun resolveChannelType(payload: AwsSnsPayload): NotificationChannelType? {
        return when (NotifyType.fromType(payload.entity.data.content.type)) {
            NotifyType.WALKTHROUGH_EVENT -> NotificationChannelType.WalkthroughEvent
            NotifyType.WALKTHROUGH_NEW_TITLE -> NotificationChannelType.WalkthroughNewTitle
            NotifyType.SEGMENT_WALKTHROUGH -> NotificationChannelType.SegmentWalkthrough
            NotifyType.SEARCH_NEWS_DAILY -> NotificationChannelType.SearchNewsDaily
            NotifyType.SEARCH_NEWS_WEEK -> NotificationChannelType.SearchNewsWeek
            NotifyType.SEARCH_NEWS_EXTRA -> NotificationChannelType.SearchNewsExtra
            NotifyType.SEGMENT_NEW_TITLE -> NotificationChannelType.SegmentNewTitle
            NotifyType.GAME_RELEASE -> NotificationChannelType.GameRelease
            NotifyType.COMMENT -> NotificationChannelType.Comment
            // Comments and replies share one channel, so one setting controls both.
            NotifyType.REPLY_COMMENT -> NotificationChannelType.Comment
            NotifyType.ANNOUNCEMENT -> NotificationChannelType.Announcement

            NotifyType.FOLLOW -> null
            NotifyType.LIKE -> null
            null -> null
        }
    }

    private fun createContentIntent(context: Context, info: PushEntity, notifyId: Int): PendingIntent {
        val pushIntent = NotificationReceiveActivity.pushIntent(context, info)
        // With FLAG_UPDATE_CURRENT, a same-second intent that matches apart from extras overwrites
        // the earlier notification's extras.
        return PendingIntent.getActivity(context, notifyId, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * プッシュ通知payloadを処理して必要な場合は通知を表示.
     *
     * @param context コンテキスト.
     * @param payload プッシュペイロード.
     */
    fun handle(context: Context, payload: AwsSnsPayload) {
        if (shouldNotify(payload)) {
            postPushNotification(context, payload)
        }
    }
}
