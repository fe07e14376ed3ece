/*
 * Shows a game-review news notification once a day has passed since the last recorded time.
 * execute first checks the stored timestamp. If a notification is due, it loads the daily
 * search-news push setting. Only when that setting is enabled does it fetch the latest news, post
 * the first item to the main thread and record the current time. A not-due check or a disabled
 * setting completes without touching the timestamp.
 */
package jp.veldalix.gamewith.domain.usecase.push

import javax.inject.Inject
import android.content.Context
import android.os.Handler
import android.os.Looper
import time.clock.AppClock
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.internal.preferences.AppConfig.NotifyGameReviewNewsAtWalkthroughTabTimestamp
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.repository.PushRepository
import jp.veldalix.gamewith.presentation.notification.GameReviewNewsNotification
import io.reactivex.Completable

class NotifyGameReviewNewsUseCaseImpl @Inject constructor(
    private val applicationContext: Context,
    private val tracking: Tracking,
    private val pushRepository: PushRepository,
    private val gameDbRepository: GameDbRepository
) : NotifyGameReviewNewsUseCase {

    /**
     * Read fresh on each access from the stored config and compared against
     * AppClock.currentEpochSecond in isNotificationDue.
     */
    private val lastNotifiedTimestamp: Long
        get() = NotifyGameReviewNewsAtWalkthroughTabTimestamp.timestamp

    private fun showGameReviewNewsNotification(): Completable {
        return gameDbRepository
            .getFavoriteGames()
            .doOnSuccess { newsList ->
                newsList
                    .getOrNull(0)
                    ?.also { news ->
                        Handler(Looper.getMainLooper()).post {
                            // Posted to the main looper so the notification is shown on the main
                            // thread whatever thread doOnSuccess runs on; an empty list shows
                            // nothing.
                            GameReviewNewsNotification.show(applicationContext, tracking, news)
                        }
                    }
                // Recorded even when the list is empty, so an empty fetch still waits another day;
                // a failed fetch never reaches here, so the next call tries again.
                resetTimestamp()
            }
            .ignoreElement()
    }

    private fun resetTimestamp() {
        NotifyGameReviewNewsAtWalkthroughTabTimestamp.recordNow()
    }

    override fun isNotificationDue(): Boolean {
        // Due once the elapsed seconds reach a full day: last at 1000 and now at 87400 gives
        // 86400, which is due; now at 87399 is not.
        return when (AppClock.currentEpochSecond() - lastNotifiedTimestamp >= NotifyGameReviewNewsUseCase.daySeconds) {
            true -> true
            false -> false
        }
    }

    override fun execute(): Completable {
        // Returns before any repository call, so the push setting is not even loaded.
        if (!this.isNotificationDue()) {
            return Completable.complete()
        }

        return pushRepository
            .loadPushSetting(Const.NotifyType.SEARCH_NEWS_DAILY)
            .flatMapCompletable { setting ->
                when (setting.is_enabled) {
                    // Errors from loading the setting or fetching the news pass through to the
                    // caller.
                    true -> showGameReviewNewsNotification()
                    false -> Completable.complete()
                }
            }
    }
}
