/*
 * Presenter for the main tabbed screen: it holds the attached MainActivity, pushes unread
 * notification counts and review prompts to it, and saves the chosen tab key. attachView must run
 * first, since it stores the view, starts the push event listener on Bus, links the push device to
 * the current game and fetches the unread count. Rx results are observed on the Android main
 * thread and kept in one CompositeDisposable, while the bus listener is keyed to this presenter;
 * onDestroy disposes the first and unregisters the second. Branch install attribution and app
 * review gating read shared AppConfig state.
 */
package jp.veldalix.gamewith.presentation.screen

import logging.CrashlyticsLogger
import adcache.AdFeatureFlags
import time.clock.AppClock
import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.domain.repository.NotificationsRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.sdk.branch.BranchWrapper
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.usecase.MainUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker
import io.reactivex.android.schedulers.AndroidSchedulers
import app.profile.UserProfileUrl
import deeplink.branch.InstallConversionData

class MainPresenter(
    private val mainUseCase: MainUseCase,
    private val userRepository: UserRepository,
    private val pushPreferences: PushPreferences,
    private val notificationsRepository: NotificationsRepository,
    private val gameRepository: GameRepository,
    private val tracking: Tracking,
    private val branchWrapper: BranchWrapper
) : BaseMarker() {

    /**
     * Holds the network and Branch subscriptions; after onDestroy disposes it, anything later
     * added to a CompositeDisposable is disposed at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null until attachView; each callback below reaches the view through a safe call, so results
     * that arrive with no view are dropped.
     */
    private var activity: MainActivity? = null

    fun onDestroy() {
        Logger2.verbose("### onDestroy call ###")

        disposables.dispose()

        Bus.unregister(this)
    }

    /**
     * Opens the game review tab only when the latest launch time is not within a week of now and
     * the ad flag group check passes; otherwise it returns the key last saved through selectTab.
     */
    val initialTabKey: String
        get() = if (!Timestamp(AppConfig.LatestLaunchTime.latestLaunchTime).isWithinWeek() &&
            AdFeatureFlags.isGroupE()
        ) {
            BottomTabType.GAME_REVIEW.key
        } else {
            mainUseCase.loadValue()
        }

    /**
     * Game.empty stands for no current game, the same value registerPushNotificationSetting skips.
     */
    val hasGame: Boolean
        get() = game != Game.empty

    val game: Game
        get() = gameRepository.currentGame

    fun isOwnUrl(url: String): Boolean {
        val user = userRepository.currentUser
        // A URL that UserProfileUrl cannot parse yields false, as does a profile belonging to
        // another user.
        return UserProfileUrl.parse(url)?.let { it.userId == user.id.value } ?: false
    }

    fun attachView(view: Any?) {
        // Callers must pass a MainActivity; any other value, null included, makes this cast throw.
        this.activity = view as MainActivity

        initEventRegister()
        registerPushNotificationSetting(gameRepository.currentGame)
        getNewUnreadCount()
    }

    fun observeInstallData() {
        disposables.add(
            branchWrapper.getSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ installData ->
                    if (installData == InstallConversionData.INVALID) return@subscribe
                    if (installData.isClickedBranchLink) {
                        // Only a clicked link of this one fixed campaign name is acted on; the
                        // deferred deep link property is set just on the first session, while the
                        // browser URL opens on every matching session.
                        if (installData.campaign == "広告_ランキング") {
                            if (installData.isFirstSession) {
                                tracking.firebaseAnalytics.setDeferredDeepLink(installData.userPropertyValue)
                            }

                            val customUrlScheme =
                                CustomUrlScheme.BrowserOpen.parse(installData.deepLinkPath)
                            if (customUrlScheme != null) {
                                activity?.openUrl(customUrlScheme.getOpenUrl())
                            }
                        }
                    }
                }, { e ->
                    CrashlyticsLogger.logException(e)
                    Logger2.logThrowable(e)
                })
        )
    }

    fun offerAppReview() = maybeShowAppReview()

    /**
     * Saves the key that initialTabKey later returns through loadValue, unless the week rule
     * overrides it.
     */
    fun selectTab(tabKey: String) = mainUseCase.storeValue(tabKey)

    fun trackSnsTabClick() = tracking.event().trackSnsTabTap()
    fun trackWalkthroughTabClick() = tracking.event().trackWalkthroughTabTap()
    fun trackNotificationsTabClick() = tracking.event().trackNotificationTabTap()
    fun trackGameReviewTabClick() = tracking.event().trackGameReviewTabTap()
    fun trackProfileTabClick() = tracking.event().trackProfileTabTap()
    fun trackMonstMultiParticipation() = tracking.event().trackMonstMultiParticipate()
    fun trackMonstMultiRecruit() = tracking.event().trackMonstMultiRecruit()

    private fun initEventRegister() {
        // Listens for PushEntity events posted on Bus; this subscription is tied to the presenter
        // through addToBus rather than kept in disposables.
        Bus.subject.ofType(PushEntity::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { entity ->
                Logger2.verbose("### [" + entity.data + "] ###")

                // Only PUSH entries are handled, and for each of them the unread count is
                // refetched and the notifications web view refreshed whatever the notify type.
                if (entity.data.classType == Const.ClassType.PUSH) {
                    val type = Const.NotifyType.fromType(entity.data.content.type)
                    when (type) {
                        Const.NotifyType.WALKTHROUGH_EVENT,
                        Const.NotifyType.WALKTHROUGH_NEW_TITLE,
                        Const.NotifyType.ANNOUNCEMENT,
                        Const.NotifyType.SEARCH_NEWS_DAILY,
                        Const.NotifyType.SEARCH_NEWS_WEEK,
                        Const.NotifyType.SEARCH_NEWS_EXTRA,
                        Const.NotifyType.GAME_RELEASE,
                        Const.NotifyType.FOLLOW,
                        Const.NotifyType.LIKE,
                        Const.NotifyType.COMMENT,
                        Const.NotifyType.REPLY_COMMENT -> {
                            // The listed types flag the SNS notification tab badge as unread; any
                            // other result of fromType leaves the flag alone.
                            AppConfig.SnsNotificationTabBadgeRead.markUnread()
                        }

                        else -> Unit
                    }
                    getNewUnreadCount()
                    activity?.refreshNotificationsWebView()
                }
            }.addToBus(this)
    }

    private fun registerPushNotificationSetting(game: Game) {
        val deviceId = pushPreferences.pushDeviceId
        // Linking needs both a device ID and a real game; if either is missing the call is
        // skipped.
        if (!deviceId.isEmpty && game != Game.empty) {
            disposables.add(
                userRepository.linkGameAccount(deviceId, game.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { Logger2.verbose("complete register PushNotification setting.") },
                        { throwable ->
                            Logger2.verbose("failure register PushNotification setting.")
                            // A failure is only logged and not retried.
                            Logger2.logThrowable(throwable)
                        }
                    )
            )
        }
    }

    /**
     * Each call starts a new fetch, so a burst of pushes can update the badge several times, with
     * the last response to arrive deciding what it shows.
     */
    private fun getNewUnreadCount() {
        disposables.add(
            notificationsRepository.fetchUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { notification ->
                        activity?.showNotificationBadge(notification.count.toString())
                    },
                    { Logger2.logThrowable(it) }
                )
        )
    }

    private fun maybeShowAppReview() {
        val offeredAppReviewFlag = AppConfig.OfferedAppReviewFlag

        // The flag is set right after the dialog is requested, so the dialog is offered at most
        // once.
        if (offeredAppReviewFlag.isOffered) {
            return
        }

        // app review 表示条件
        // 1. 初回起動から72時間以上経過している
        // 2. 24時間以内に3回以上起動して foreground に遷移している
        if (isRecentlyLaunched && hasFrequentForeground) {
            tracking.event().trackAppReviewRequestShow()

            activity?.showAppReviewDialog()
            offeredAppReviewFlag.isOffered = true
        }
    }

    /**
     * True when the first launch time is at or before the moment 72 hours ago, compared as raw
     * numbers in the same unit; a first launch 80 hours ago passes, one 50 hours ago fails.
     */
    private val isRecentlyLaunched: Boolean
        get() = AppClock.minusHoursEpochSecond(
            // 72 hours == 3 days
            72
        ) >= AppConfig.FirstLaunchTimestamp.firstLaunchTimestamp

    private val hasFrequentForeground: Boolean
        get() {
            val list: List<Long> = AppConfig.ForegroundTimestampList.timestamps

            // Fewer than three recorded foreground times fail at once.
            if (list.size < 3) {
                // require 3 times foreground
                return false
            }

            val atMinus24TimelsApgoSecond = AppClock.minusHoursEpochSecond(
                24 // 24 hours
            )

            // Every stored timestamp must be strictly later than the 24-hour cutoff; entries from
            // 30, 2 and 1 hours ago fail because the oldest is too early.
            return list.all { timestamp -> timestamp > atMinus24TimelsApgoSecond }
        }
}
