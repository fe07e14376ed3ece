/*
 * Tracks how long the user stays on each bottom tab and sends analytics events once a stay has
 * lasted long enough. Three TickHandler instances run independently: tabTicker logs each tab stay,
 * sessionTicker logs the first stay per tab within a session, and notifyTicker fires the game
 * review notification use case after flushDelay. Lifecycle callbacks pause and resume the tab and
 * session tickers, while session start events from AppSessionManager re-arm the per-session
 * first-visit flags. Tab changes arrive through onBottomTabSelected, which cancels any pending
 * notification and then restarts the relevant tickers.
 */
package jp.veldalix.gamewith.presentation.screen

import javax.inject.Inject
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import adcache.AdFeatureFlags
import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.AppSessionManager
import jp.veldalix.gamewith.domain.usecase.push.NotifyGameReviewNewsUseCase
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.TickHandler
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.BottomTabType

/**
 * 各種、滞在時間ログ処理の制御クラス
 */
class StayLogManager @Inject constructor(
    private val appSessionManager: AppSessionManager,
    private val tracking: Tracking,
    private val notifyGameReviewNewsUseCase: NotifyGameReviewNewsUseCase
) : DefaultLifecycleObserver {
    // region variable

    private val disposables = CompositeDisposable()

    // endregion

    // region private properties

    /**
     * 初めてのタブ訪問かを表現する
     */
    private val firstVisitFlags = mutableMapOf(
        BottomTabType.SNS to true,
        BottomTabType.WALKTHROUGH to true,
        BottomTabType.GAME_REVIEW to true,
        BottomTabType.PROFILE to true
    )

    /**
     * 各タブごとの滞在時間のログ処理
     */
    private val tabTicker = TickHandler()

    /**
     * 各セッションの初回滞在時間のログ処理
     */
    private val sessionTicker = TickHandler()

    /**
     * 攻略ゲームレビュー通知のログ処理
     */
    private val notifyTicker = TickHandler()

    // endregion

    // region life cycle

    /**
     * セッションの監視を開始し、新しいセッションではタブ訪問フラグを初期化して現在のタブの滞在ログを送信する
     *
     * @param owner Activity又はFragment等の[LifecycleOwner]
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Once disposables has been disposed in onDestroy, RxJava's CompositeDisposable disposes
        // anything added afterwards, so a second onCreate on the same instance gets no session
        // updates.
        appSessionManager.apply {
            disposables.add(
                observeSession().subscribe({
                    if (it.isSessionStarted()) {
                        resetTabFlags()
                        // Passing null makes logTabStay fall back to the tab saved in AppConfig,
                        // so the first stay is counted even when no tab selection event follows
                        // the new session.
                        logTabStay(null)
                    }
                }, {})
            )
        }
    }

    /**
     * LifecycleObserverが破棄される時と同タイミング
     *
     * @param owner Activity又はFragment等の[LifecycleOwner]
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        disposables.dispose()
    }

    /**
     * Activityが停止する時と同タイミング
     *
     * @param owner Activity又はFragment等の[LifecycleOwner]
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // notifyTicker is not paused here, so a pending notification keeps its own schedule while
        // the screen is paused.
        pauseTickers()
    }

    /**
     * Activityが再開する時と同タイミング
     *
     * @param owner Activity又はFragment等の[LifecycleOwner]
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        resumeTickers()
    }

    // endregion

    // region public methods

    /**
     * 現在のタブを通知する場合に利用されるメソッド
     *
     * @param bottomTabType: 前面に表示されているタブ
     */
    fun onBottomTabSelected(bottomTabType: BottomTabType) {
        // Runs first so a notification scheduled from the walkthrough tab is dropped as soon as
        // any tab is selected, including the walkthrough tab again, which then schedules it anew.
        stopNotifyTicker()

        bottomTabType.apply {
            when (this) {
                BottomTabType.SNS -> staySnsTab()
                BottomTabType.GAME_REVIEW -> stayGameReviewTab()
                // The notifications tab has no stay event, so it only resets tabTicker. Any other
                // unlisted tab leaves tabTicker untouched.
                BottomTabType.NOTIFICATIONS -> stayNotificationsTab()
                BottomTabType.PROFILE -> stayProfileTab()
                BottomTabType.WALKTHROUGH -> stayWalkthroughTab()
                else -> Unit
            }
        }
        // Runs after the per-tab dispatch, so both tabTicker and sessionTicker may be started for
        // a single selection.
        logTabStay(bottomTabType)
    }
    // endregion

    // region private methods

    /**
     * 各セッションでの初回のタブ滞在のログ
     *
     * タブが未指定の場合は保存されている現在のタブを利用する
     */
    private fun logTabStay(tabType: BottomTabType?) {
        val type = tabType ?: BottomTabType.fromKey(AppConfig.CurrentBottomTab.currentTab)
        // NOTIFICATIONS is not a key in firstVisitFlags, so the lookup yields null and lands in
        // the else branch. A flag is cleared only inside onFinished. For example, leaving PROFILE
        // before sessionTicker finishes keeps its flag true, so the next PROFILE visit in the same
        // session starts the first-stay timing again.
        if (firstVisitFlags[type] == true) {
            when (type) {
                BottomTabType.SNS -> {
                    sendFirstSnsTabInSession()
                }
                BottomTabType.WALKTHROUGH -> {
                    sendFirstWalkthroughTabInSession()
                }
                BottomTabType.GAME_REVIEW -> {
                    sendFirstGameReviewTabInSession()
                }
                BottomTabType.PROFILE -> {
                    sendFirstProfileTabInSession()
                }
                else -> {
                    stopSessionTicker()
                }
            }
        } else {
            stopSessionTicker()
        }
    }

    /**
     * 各ゲームレビューの通知ログ処理
     */
    private fun notifyGameReviewNews() {
        // Both gates must pass before anything is scheduled. With the feature flag off, or with
        // the use case reporting no notification due, notifyTicker stays idle.
        if (!AdFeatureFlags.isEnabled()) {
            return
        }

        if (!notifyGameReviewNewsUseCase.isNotificationDue()) {
            // 通知対象外
            return
        }

        notifyTicker.start(
            flushDelay,
            {
                // The returned disposable is not kept in disposables, so onDestroy does not cancel
                // an execute() that is already running.
                @Suppress("CheckResult")
                notifyGameReviewNewsUseCase.execute()
                    .subscribe({
                    }, {
                        Logger2.logThrowable(it)
                    })
            }
        )
    }

    /**
     * セッションでの各タブ訪問フラグを初期化する
     */
    private fun resetTabFlags() {
        // Only values are replaced while iterating over keys. The map's structure never changes,
        // so iterating keys is allowed.
        firstVisitFlags.keys.forEach {
            firstVisitFlags[it] = true
        }
    }

    /**
     * 各タブ滞在のログ処理の一時停止
     */
    private fun pauseTickers() {
        tabTicker.pause()
        sessionTicker.pause()
    }

    /**
     * 各タブ滞在のログ処理の再開
     */
    private fun resumeTickers() {
        tabTicker.resume()
        sessionTicker.resume()
    }

    /**
     * 各ボトムタブ滞在時のログ送信処理
     */
    private fun stayGameReviewTab() {
        sendStayGameReviewTabEventLog()
    }

    private fun stayNotificationsTab() {
        // タブ滞在ログ処理の停止
        stopTabTicker()
    }

    private fun stayProfileTab() {
        sendStayProfileTabEventLog()
    }

    private fun staySnsTab() {
        sendStaySnsTabEventLog()
    }

    private fun stayWalkthroughTab() {
        sendStayWalkthroughTabEventLog()
        notifyGameReviewNews()
    }

    /**
     * 各ログ送信の停止
     */
    private fun stopNotifyTicker() {
        notifyTicker.reset()
    }

    private fun stopSessionTicker() {
        sessionTicker.reset()
    }

    private fun stopTabTicker() {
        tabTicker.reset()
    }
    // endregion

    // region Logging...

    /**
     * ゲームレビュータブへの初回訪問時のログ送信処理
     */
    private fun handleFirstGameReviewVisit() {
        val mark = AppConfig.FirstVisitOnGameReviewTab
        // This mark lives in AppConfig and persists across sessions. The analytics first-visit
        // call is therefore made at most once per stored state, even though both the session and
        // the tab ticker call this method.
        if (mark.isFirstVisit()) {
            mark.markVisited()
            tracking.firebaseAnalytics.setFirstNewsVisit()
        }
    }

    private fun sendFirstGameReviewTabInSession() {
        // Only the onFinished callback is given, so the ticker's default delay applies here. This
        // differs from notifyTicker, which receives flushDelay explicitly.
        sessionTicker.start(
            onFinished = {
                tracking.event().trackGameReviewTabStayFirst()
                handleFirstGameReviewVisit()
                firstVisitFlags[BottomTabType.GAME_REVIEW] = false
            }
        )
    }

    private fun sendFirstProfileTabInSession() {
        sessionTicker.start(
            onFinished = {
                tracking.event().trackProfileTabStayFirst()
                firstVisitFlags[BottomTabType.PROFILE] = false
            }
        )
    }

    private fun sendFirstSnsTabInSession() {
        sessionTicker.start(
            onFinished = {
                tracking.event().trackSnsTabStayFirst()
                firstVisitFlags[BottomTabType.SNS] = false
            }
        )
    }

    private fun sendFirstWalkthroughTabInSession() {
        sessionTicker.start(
            onFinished = {
                tracking.event().trackWalkthroughTabStayFirst()
                firstVisitFlags[BottomTabType.WALKTHROUGH] = false
            }
        )
    }

    private fun sendStayGameReviewTabEventLog() {
        // Every selection of a logged tab calls start again on the same tabTicker. Each stay is
        // therefore timed by the one shared ticker.
        tabTicker.start(
            onFinished = {
                tracking.event().trackGameReviewTabStay()
                handleFirstGameReviewVisit()
            }
        )
    }

    private fun sendStayProfileTabEventLog() {
        tabTicker.start(
            onFinished = {
                tracking.event().trackProfileTabStay()
            }
        )
    }

    private fun sendStaySnsTabEventLog() {
        tabTicker.start(
            onFinished = {
                tracking.event().trackSnsTabStay()
            }
        )
    }

    private fun sendStayWalkthroughTabEventLog() {
        tabTicker.start(
            onFinished = {
                tracking.event().trackWalkthroughTabStay()
            }
        )
    }
    // endregion

    // region companion object

    companion object {
        /**
         * Passed only to notifyTicker.start as its delay. Its unit depends on TickHandler.
         */
        private const val flushDelay = 20L
    }
    // endregion
}
