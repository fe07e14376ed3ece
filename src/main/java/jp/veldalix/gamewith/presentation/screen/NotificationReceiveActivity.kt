/*
 * Handles a notification tap by launching OnboardingActivity. The companion factories build
 * intents whose action string picks one of three paths and whose extra carries the payload: a
 * PushEntity, an FCMPayload or a News. onCreate passes the received intent to
 * buildIntentForAction, which dispatches on the action to a builder. The builder records tracking
 * or preference data and wraps a transition target. onCreate then replaces the flags, starts the
 * result and finishes; the factory constants must stay in step with that dispatch or the tap is
 * ignored.
 */
package jp.veldalix.gamewith.presentation.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.veldalix.gamewith.ActivityCounter
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.internal.preferences.StringPreference
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity
import jp.veldalix.gamewith.presentation.notification.FCMPayload
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition

/**
 * 各通知タップ時の接点となるActivity
 *
 * 通知の種類ごとに計測を行い、OnboardingActivityを起動する
 */
@AndroidEntryPoint
class NotificationReceiveActivity : NotificationReceiveActivityBase() {

    /**
     * Used by buildNewsIntent and trackPushEvent to send tap events.
     */
    @Inject lateinit var tracking: Tracking
    /**
     * Read only in trackPushEvent, to set the isForeground value of the open event.
     */
    @Inject lateinit var activityCounter: ActivityCounter

    /**
     * Each action constant pairs with one extra key: a factory writes both, and the matching
     * builder reads the extra back under the same key.
     */
    companion object {
        private const val ACTION_FCM_NOTIFICATION = "FcmNotification"
        private const val ACTION_NOTIFY_ACTION = "NotifyAction"
        private const val ACTION_GAME_REVIEW_NEWS_NOTIFICATION = "GameReviewNewsNotification"

        private const val EXTRA_FCM_PAYLOAD = "EXTRA_FCM_PAYLOAD"

        // For PushEntity
        private const val EXTRA_PUSH_ENTITY = "EXTRA_PUSH_ENTITY"

        // For News
        private const val EXTRA_NEWS = "EXTRA_NEWS"

        /**
         * @param context コンテキスト
         * @param entity プッシュ通知エンティティ
         * @return [Intent]
         */
        fun createPushIntent(context: Context, entity: PushEntity): Intent = Intent(context, NotificationReceiveActivity::class.java).also {
            // buildIntentForAction switches on this action, and buildNotifyActionIntent reads the
            // entity back with getSerializableExtra.
            it.action = ACTION_NOTIFY_ACTION
            it.putExtra(EXTRA_PUSH_ENTITY, entity)
        }

        /**
         * @param context コンテキスト
         * @param payload FCMのペイロード
         * @return [Intent]
         */
        fun createFcmIntent(context: Context, payload: FCMPayload): Intent = Intent(context, NotificationReceiveActivity::class.java).also {
            // Read back by buildFcmIntent with getParcelableExtra.
            it.action = ACTION_FCM_NOTIFICATION
            it.putExtra(EXTRA_FCM_PAYLOAD, payload)
        }

        /**
         * @param context コンテキスト
         * @param news ニュース
         * @return [Intent]
         */
        fun createNewsIntent(context: Context, news: News): Intent = Intent(context, NotificationReceiveActivity::class.java).also {
            it.action = ACTION_GAME_REVIEW_NEWS_NOTIFICATION
            it.putExtra(EXTRA_NEWS, news)
        }
    }

    /**
     * Returns null for any other action, a null action included, which makes onCreate stop without
     * starting anything.
     */
    private fun buildIntentForAction(context: Context, intent: Intent): Intent? = when (intent.action) {
        ACTION_NOTIFY_ACTION -> buildNotifyActionIntent(context, intent)
        ACTION_FCM_NOTIFICATION -> buildFcmIntent(context, intent)
        ACTION_GAME_REVIEW_NEWS_NOTIFICATION -> buildNewsIntent(context, intent)
        else -> null
    }

    private fun buildNotifyActionIntent(context: Context, intent: Intent): Intent {
        // The cast expects the extra put by createPushIntent under the same key; unlike the other
        // builders there is no null fallback.
        val pushEntity = intent.getSerializableExtra(EXTRA_PUSH_ENTITY) as PushEntity

        val content = pushEntity.data.content

        // Tracking runs before the target is chosen and sends an event only for the notify types
        // listed in trackPushEvent.
        trackPushEvent(pushEntity)

        // コメント・返信コメント以外は通知のURLを直接開き、それ以外はAwsSnsPushNotification経由で開く
        val from: OnboardingTransition.From = if (content.isCommentType().not() && content.isReplyCommentType().not()) {
            // This branch keeps only the content url, while the other passes the whole entity into
            // the transition.
            OnboardingTransition.From.SomethingUrl(
                pushEntity.data.content.url
            )
        } else {
            OnboardingTransition.From.AwsSnsPushNotification(
                pushEntity
            )
        }

        return OnboardingActivity.createIntent(
            context,
            from
        ).apply {
            // onCreate assigns its own flag set to the returned intent, so these flags do not
            // reach startActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    private fun buildFcmIntent(context: Context, intent: Intent): Intent? {
        // A missing payload yields null, so onCreate returns without starting an activity.
        val fcmPayload = intent.getParcelableExtra<FCMPayload>(EXTRA_FCM_PAYLOAD) ?: return null

        // Stores the message id through the shared StringPreference instance before navigating;
        // this activity does not read it back.
        StringPreference.INSTANCE.setValue(fcmPayload.messageId)

        return OnboardingActivity.createIntent(context, OnboardingTransition.From.SomethingUrl(fcmPayload.url)).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    private fun buildNewsIntent(context: Context, intent: Intent): Intent? {
        // Same null rule as buildFcmIntent: no News extra means nothing is tracked or started.
        val news = intent.getParcelableExtra<News>(EXTRA_NEWS) ?: return null

        // The url and the title value are sent as strings, and the same url string becomes the
        // navigation target.
        tracking.event().trackWalkthroughNewsPushTap(news.url.toString(), news.title.value)

        return OnboardingActivity.createIntent(context, OnboardingTransition.From.SomethingUrl(news.url.toString())).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    private fun trackPushEvent(pushEntity: PushEntity) {
        val notifyType = Const.NotifyType.fromType(pushEntity.data.content.type)
        val message = pushEntity.data.message
        val content = pushEntity.data.content

        // Only these seven types send an open event; every other value returned by fromType is
        // ignored.
        when (notifyType) {
            Const.NotifyType.WALKTHROUGH_EVENT,
            Const.NotifyType.WALKTHROUGH_NEW_TITLE,
            Const.NotifyType.SEGMENT_WALKTHROUGH,
            Const.NotifyType.SEARCH_NEWS_DAILY,
            Const.NotifyType.SEARCH_NEWS_WEEK,
            Const.NotifyType.SEARCH_NEWS_EXTRA,
            Const.NotifyType.SEGMENT_NEW_TITLE -> {
                // プッシュ通知配信端末からタップした結果、アプリ内表示を行うか
                val isInAppShow = activityCounter.count() > 1
                // isForeground is true only when activityCounter reports more than one; a count of
                // 1 or 0 gives false.
                tracking.event().trackPushNotificationOpen(
                    // プッシュ通知配信ID
                    broadcastId = content.broadcast_id,
                    // プッシュ通知種別
                    type = content.type,
                    // プッシュ通知URL
                    url = content.url,
                    // プッシュ通知タイトル
                    title = message.title,
                    // プッシュ通知内容
                    body = message.body,
                    // プッシュ通知配信端末内でのタップ後の表示先一致有無
                    isForeground = isInAppShow
                )
            }
            else -> Unit
        }
    }

    /**
     * Builds the target from the launching intent, starts it and finishes, so this activity has no
     * screen of its own.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val receivedIntent = intent

        val targetIntent = buildIntentForAction(this, receivedIntent)
            ?: return // 関係ないアクションならば開く必要はない

        // Assigning flags replaces, rather than adds to, the NEW_TASK and CLEAR_TASK set by the
        // builders, so the started intent carries NEW_TASK with CLEAR_TOP.
        targetIntent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        startActivity(targetIntent)

        // Finishing right after the start keeps this activity out of the back stack.
        finish()
    }
}
