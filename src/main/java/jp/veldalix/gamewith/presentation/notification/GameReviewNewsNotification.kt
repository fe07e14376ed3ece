/*
 * Shows a game review news item as a system notification, with its thumbnail as a big picture when
 * the image loads. show checks the title and then starts the image load. Both load callbacks end
 * in postNotification, which builds the notification, posts it under an ID taken from the current
 * epoch second and records a tracking event. The same ID is the request code of the tap
 * PendingIntent that opens NotificationReceiveActivity for the news.
 */
package jp.veldalix.gamewith.presentation.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import time.clock.AppClock
import com.bumptech.glide.Glide
import app.image2.loadImage
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.notification.channel.NotificationChannelType
import jp.veldalix.gamewith.presentation.screen.NotificationReceiveActivity
import app.util.getNotificationManager

/**
 * ゲームレビューのニュースを表示する通知のビルダ.
 */
object GameReviewNewsNotification {

    /**
     * ニュースにタイトルがあれば, サムネイル画像を読み込んで通知を表示する.
     *
     * @param context Context.
     * @param tracking Tracking.
     * @param news 通知を表示する対象のゲームのニュース情報.
     */
    fun show(context: Context, tracking: Tracking, news: News) {
        if (!news.hasTitle()) {
            return
        }

        // Either callback posts the notification; the failure one passes no image, so image stays
        // null and no big picture style is set.
        Glide.with(context).loadImage(
            news.thumbnail.value,
            { postNotification(context, tracking, news, it) },
            // 画像を読み込めなかった場合は画像なしで通知する
            { postNotification(context, tracking, news) }
        )
    }

    private fun News.hasTitle(): Boolean {
        return title.value.isNotEmpty()
    }

    /**
     * ゲームレビューの通知を表示する.
     */
    @Suppress("NewApi")
    private fun postNotification(context: Context, tracking: Tracking, news: News, image: Bitmap? = null) {
        val title = news.title.value

        val builder = getNotificationBuilder(context)
            .setWhen(AppClock.currentMillis())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setContentTitle(title)
            .setSmallIcon(R.drawable.ic_gamewith_notice_icon)
            .setColor(ContextCompat.getColor(context, R.color.icon_teal))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        image?.let {
            builder.setStyle(
                NotificationCompat.BigPictureStyle().bigPicture(it)
            )
        }

        // Seconds since the epoch, truncated to Int, serve as both the notification ID and the
        // PendingIntent request code.
        val notifyId = AppClock.currentEpochSecond().toInt()
        builder.setContentIntent(createContentIntent(context, notifyId, news))

        context.getNotificationManager().notify(notifyId, builder.build())
        // Tracking happens only after notify, so a news item without a title is never tracked.
        trackNewsView(tracking, news)
    }

    private fun getNotificationBuilder(context: Context): NotificationCompat.Builder {
        // Below Android 8 the channel ID is not used, so an empty one is passed; from 8 on every
        // news notification goes to the SearchNewsDaily channel.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, "")
        } else {
            // Android 8 以降の通知チャンネル都合でここで生成している
            val channelType = NotificationChannelType.SearchNewsDaily
            NotificationCompat.Builder(context, channelType.channelId)
        }
    }

    private fun createContentIntent(context: Context, notifyId: Int, news: News): PendingIntent {
        val pushIntent = NotificationReceiveActivity.createNewsIntent(context, news)
        // FLAG_UPDATE_CURRENT refreshes the extras of a PendingIntent with the same request code,
        // and FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        return PendingIntent.getActivity(context, notifyId, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun trackNewsView(tracking: Tracking, news: News) {
        tracking.event().trackWalkthroughNewsPushShow(news.url.toString(), news.title.value)
    }
}
