/*
 * Sets up the application process: it calls b_2.a and Realm.init before super.onCreate() injects
 * the fields, then migrates preferences and attaches observers to the process lifecycle.
 * ApplicationLifecycleObserver does the one-time SDK, notification, push-token and analytics setup
 * when the process is created, and sends broadcasts as the app enters and leaves the foreground.
 * ApplicationProcessBusEventHandler listens on Bus for the life of the process, turning logout
 * requests into logouts and logins into push-token registration. UiLifecycleBusEventHandler
 * listens only between foreground start and stop, turning maintenance, ban, penalty and logout
 * events into screen switches that clear the task. Several long-lived subscriptions are kept in
 * compositeDisposable.
 */
package jp.veldalix.gamewith

import com.chibatching.kotpref.b_2
import io.realm.Realm
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import admob.AdMobInitializer
import app.ads.amazon.AdRegistrar
import app.analytics.AppsFlyerTracker
import app.analytics2.FirebaseAnalyticsWrapper
import app.logout.LogoutUseCase
import app.preferences.migration.PreferenceMigrator
import app.push2.PushDeviceToken
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import app.scheduling.Schedulers
import java.io.IOException
import java.net.SocketException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.bus.ChangeLoginStatusEvent
import jp.veldalix.gamewith.domain.model.bus.MaintenanceEvent
import app.event.UserBanEvent
import app.event.UserLogoutRequestEvent
import app.event.UserPenaltyEvent
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.domain.usecase.push.RegisterPushDeviceTokenUseCase
import jp.veldalix.gamewith.infra.datasource.preferences.push.PushPreferences
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.internal.exception.SNSApiException
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.preferences.IntPreference
import jp.veldalix.gamewith.internal.sdk.branch.BranchWrapper
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.repository.PushRepository
import jp.veldalix.gamewith.presentation.job.FavoriteGameSyncJobService
import jp.veldalix.gamewith.presentation.notification.channel.NotificationChannelInitializer
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition
import jp.veldalix.gamewith.presentation.screen.maintenance.MaintenanceActivity
import jp.veldalix.gamewith.presentation.screen.user.BanUserActivity
import jp.veldalix.gamewith.presentation.screen.user.PenaltyUserActivity
import logging.CrashlyticsLogger
import adcache.AdFeatureFlags

/**
 * Hilt generates the application component from this annotation and performs field injection
 * inside super.onCreate().
 */
@HiltAndroidApp
class GameWithApplication : GameWithApplicationBase() {

    @Inject
    lateinit var tracking: Tracking
    @Inject
    lateinit var logoutUseCase: LogoutUseCase
    @Inject
    lateinit var preferencesMigrator: PreferenceMigrator
    @Inject
    lateinit var pushRepository: PushRepository
    @Inject
    lateinit var registerPushDeviceTokenUseCase: RegisterPushDeviceTokenUseCase
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var appsFlyerSdk: AppsFlyerTracker
    @Inject
    lateinit var firebaseAnalyticsSdk: FirebaseAnalyticsWrapper
    @Inject
    lateinit var branchWrapper: BranchWrapper
    @Inject
    lateinit var appSessionManager: AppSessionManager
    @Inject
    lateinit var activityCounter: ActivityCounter
    @Inject
    lateinit var pushPreferences: PushPreferences
    @Inject
    lateinit var forceUpdateChecker: ForceUpdateChecker

    /**
     * Collects the subscriptions started by initAdMob, subscribeUser, the search-news test fetch
     * and logouts, so they share one owner.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * The three observers are built with the instance, but they only receive lifecycle events once
     * onCreate adds them to ProcessLifecycleOwner.
     */
    private val applicationProcessBusEventHandler = ApplicationProcessBusEventHandler()
    private val uiLifecycleBusEventHandler = UiLifecycleBusEventHandler()
    private val applicationLifecycleObserver = ApplicationLifecycleObserver()

    /**
     * Runs at construction, before any activity inflates resources, so vector drawables referenced
     * from resources work from the first screen.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must run before classes from secondary dex files are loaded. On API 21 and above the
        // platform loads them natively and this call does little.
        MultiDex.install(this)
    }

    override fun onCreate() {
        // AppConfig (kotpref) and the Realm monster database start from the application context,
        // before super.onCreate() injects the fields whose providers read them.
        b_2.a(this)
        Realm.init(this)
        super.onCreate()

        // Runs before the observers are added, so the setup in
        // ApplicationLifecycleObserver.onCreate reads already-migrated preferences.
        preferencesMigrator.migrate()

        val processLifecycle = ProcessLifecycleOwner.get().lifecycle
        // The process lifecycle is already past creation here, so LifecycleRegistry brings each
        // new observer up to its state, and this call runs ApplicationLifecycleObserver.onCreate
        // synchronously.
        processLifecycle.addObserver(applicationLifecycleObserver)

        // Added after applicationLifecycleObserver, so the bus subscriptions start after the SDK
        // and push setup. Observers receive each later event in the order they were added.
        processLifecycle.addObserver(applicationProcessBusEventHandler)
        processLifecycle.addObserver(uiLifecycleBusEventHandler)

        processLifecycle.addObserver(appSessionManager)

        processLifecycle.addObserver(forceUpdateChecker)
    }

    private fun checkDeviceTokenAndRegisterIfNeeded() {
        // The token is fetched asynchronously. Only success is handled, so a failed fetch
        // registers nothing until another path, such as the login handler, registers the token.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            val pushDeviceToken = PushDeviceToken.of(token)
            Logger2.verbose("Start RegisterPushDeviceTokenUseCase")
            registerPushDeviceTokenUseCase.registerPushDeviceToken(pushDeviceToken)
                .subscribe(
                    {
                        Logger2.verbose("Finish RegisterPushDeviceTokenUseCase.")
                    },
                    { error ->
                        Logger2.verbose("Failure RegisterPushDeviceTokenUseCase. e:$error")
                    }
                )
        }
    }

    private fun enableFirebaseAutoInit() {
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    private fun setWebViewDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The main process name equals the package name. A secondary process such as
            // "<package>:remote" gets that full name as its suffix.
            val processName = Application.getProcessName()
            if (packageName != processName) {
                // From Android P, processes may not share one WebView data directory, and the
                // suffix must be set before the first WebView is created in the process.
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    private fun initAdMob() {
        // AdMob initialization runs on a fresh thread so it does not block startup on the main
        // thread. A thrown error is only logged.
        val disposable = Completable.fromAction { AdMobInitializer.initialize(this) }
            .subscribeOn(Schedulers.newThread())
            .subscribe({ onAdMobInitialized() }, { e -> Logger2.logThrowable(e) })
        compositeDisposable.add(disposable)
    }

    private fun onAdMobInitialized() {
    }

    private fun initCrashReporter() {
        AdRegistrar.register(this)
    }

    private fun initAppsFlyer() {
        appsFlyerSdk.start(this)
        // The app instance ID arrives later in a callback, so AppsFlyer starts first and receives
        // its customer user ID afterwards.
        firebaseAnalyticsSdk.fetchAppInstanceId { appInstanceId ->
            appsFlyerSdk.setCustomerUserId(this, appInstanceId)
        }
    }

    private fun initBranch() {
        branchWrapper.init(this)
    }

    private fun createNotificationChannels() {
        // 8.0 SDK未満は何もしない
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        NotificationChannelInitializer.createChannels(applicationContext)
    }

    private fun initLegacySdk() {
        AdFeatureFlags.initialize()
    }

    private fun initRxJavaGlobalErrorHandler() {
        // Sets the process-wide sink for RxJava errors that have no subscriber left to receive
        // them, which commonly happens after disposal.
        RxJavaPlugins.setErrorHandler { throwable ->
            val e = (if (throwable is UndeliverableException) throwable.cause else throwable)
                ?: return@setErrorHandler

            // Network errors and interruptions are dropped, SNSApiException is logged and reported
            // to Crashlytics, and anything else goes to the thread's uncaught-exception handler,
            // which normally ends the process.
            if (e is IOException || e is SocketException) {
                // network errors are ignored
            } else if (e is InterruptedException) {
                // interruptions are ignored
            } else if (e is SNSApiException) {
                Logger2.logThrowable(e)
                CrashlyticsLogger.logException(e)
            } else {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                    Thread.currentThread(),
                    e
                )
            }
        }
    }

    private fun initSearchNewsPushNotificationAbTest() {
        // Once a fetch has succeeded the flag is true, so later launches and logins skip the rest
        // of this method.
        if (pushPreferences.initializedSearchNewsPushAbTestFlag) {
            return
        }
        if (userRepository.currentUser.isLoggedIn) {
            // On success the flag is set before the settings are read. On error it is set back to
            // false so the next launch or login fetches again.
            pushRepository.fetchPushSettingsCategories().subscribe(
                { pushSettingsResultEntity ->
                    pushPreferences.initializedSearchNewsPushAbTestFlag = true
                    pushSettingsResultEntity
                        .result
                        .push_notification_settings.forEach { pushSetting ->
                        pushSetting.settings.forEach { setting ->
                            val notifyType =
                                Const.NotifyType.fromType(setting.push_notification_type)
                            // Only the three search-news types map to A/B properties. For example,
                            // a SEARCH_NEWS_WEEK setting with is_enabled false calls
                            // setAbTest2NewsWeek(false), and every other type is ignored.
                            val isEnabled = setting.is_enabled
                            tracking.firebaseAnalytics.apply {
                                when (notifyType) {
                                    Const.NotifyType.SEARCH_NEWS_DAILY -> setAbTest1NewsDaily(
                                        isEnabled
                                    )
                                    Const.NotifyType.SEARCH_NEWS_WEEK -> setAbTest2NewsWeek(
                                        isEnabled
                                    )
                                    Const.NotifyType.SEARCH_NEWS_EXTRA -> setAbTest3NewsExtra(
                                        isEnabled
                                    )
                                    else -> {}
                                }
                            }
                        }
                    }
                },
                { e ->
                    pushPreferences.initializedSearchNewsPushAbTestFlag = false
                    Logger2.logThrowable(e)
                }
            ).also {
                compositeDisposable.add(it)
            }
        } else if (!pushPreferences.pushDeviceId.isEmpty) {
            // A logged-out user with a push device ID is reported as opted into all three. The
            // flag stays unset on this path, so it repeats on every launch.
            tracking.firebaseAnalytics.apply {
                setAbTest1NewsDaily(true)
                setAbTest2NewsWeek(true)
                setAbTest3NewsExtra(true)
            }
        }
    }

    private fun clearReviewTabUserTimers() {
        // Each timer whose eligibility is true has its review-tab usage property reset to false.
        // Ineligible timers are left unchanged.
        AppConfig.ReviewTabUserTimer.getEligibility().forEach { (userTimer, eligible) ->
            if (eligible) {
                tracking.firebaseAnalytics.setReviewTabUsage(userTimer, false)
            }
        }
    }

    private fun subscribeUser() {
        // Each user emission sets the analytics user ID and login state again, so they follow
        // every login, logout or user update.
        userRepository.observeUser()
            .subscribe(
                {
                    tracking.firebaseAnalytics.apply {
                        setUserId()
                        setLoginState()
                    }
                },
                { e -> Logger2.logThrowable(e) }
            )
            .also { compositeDisposable.add(it) }
    }

    /**
     * Subscribes in onCreate, which the process lifecycle dispatches once, so these listeners stay
     * active while the app is in the background as well.
     */
    inner class ApplicationProcessBusEventHandler : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // throttleFirst drops repeats within five seconds of a passed event. Requests at 0 s,
            // 2 s and 6 s trigger logouts at 0 s and 6 s.
            Bus.subject.ofType(UserLogoutRequestEvent::class.java)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe {
                    // A successful logout posts ChangeLoginStatusEvent.Logout, which
                    // UiLifecycleBusEventHandler turns into the onboarding screen while the app is
                    // in the foreground. A failure with a null message is dropped without logging.
                    val disposable = logoutUseCase.logout(userRepository.currentUser).subscribe({
                        Bus.post(ChangeLoginStatusEvent.Logout)
                    }, { error ->
                        val message = error.message ?: return@subscribe
                        Logger2.info(message)
                    })
                    compositeDisposable.add(disposable)
                }.addToBus(this)

            // Only Login is acted on here. Logout is handled by the UI handler.
            Bus.subject.ofType(ChangeLoginStatusEvent::class.java)
                .subscribe {
                    if (it == ChangeLoginStatusEvent.Login) {
                        tracking.event().trackLogin()
                        registerPushDeviceTokenUseCase.registerCurrentPushDeviceToken()
                            .subscribe(
                                {
                                    Logger2.verbose("success RegisterPushDeviceTokenUseCase")
                                    // Runs only after the token registration succeeds. The
                                    // initialized flag still limits the settings fetch to the
                                    // first success.
                                    initSearchNewsPushNotificationAbTest()
                                },
                                { Logger2.logThrowable(it) }
                            )
                    }
                }.addToBus(this)
        }
    }

    /**
     * Subscribes on every process start and drops the subscriptions on stop, so these screens are
     * launched only while some activity is visible.
     */
    inner class UiLifecycleBusEventHandler : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {

            // observeOn moves handling to the main thread, because startActivity is called from
            // the subscriber.
            Bus.subject.ofType(MaintenanceEvent::class.java)
                .throttleFirst(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // IntPreference is shared by the maintenance, ban and penalty handlers.
                        // Each handler stores its own value before opening its screen and skips
                        // when that value is already stored. For example, after a ban stores 1, a
                        // later ban event does nothing, while a penalty event stores 2 and opens
                        // its screen.
                        if (IntPreference.INSTANCE.getValue() == 3) {
                            return@subscribe
                        }
                        IntPreference.INSTANCE.setValue(3)
                        val intent = Intent(this@GameWithApplication, MaintenanceActivity::class.java)
                        // NEW_TASK is required when starting an activity from the application
                        // context. CLEAR_TASK removes the existing activities so the user cannot
                        // go back into them.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                )
                .addToBus(this)

            // Same throttle and guard pattern as the maintenance handler, using the stored value
            // 1.
            Bus.subject.ofType(UserBanEvent::class.java)
                .throttleFirst(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (IntPreference.INSTANCE.getValue() == 1) {
                        return@subscribe
                    }
                    IntPreference.INSTANCE.setValue(1)
                    val intent = BanUserActivity.createIntent(this@GameWithApplication)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                .addToBus(this)

            // Same pattern again, using the stored value 2.
            Bus.subject.ofType(UserPenaltyEvent::class.java)
                .throttleFirst(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (IntPreference.INSTANCE.getValue() == 2) {
                            return@subscribe
                        }
                        IntPreference.INSTANCE.setValue(2)
                        val intent = PenaltyUserActivity.createIntent(this@GameWithApplication)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                )
                .addToBus(this)

            // ログアウトユーザーOnboardingを表示するイベントを監視
            Bus.subject.ofType(ChangeLoginStatusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Has no throttle and no preference guard, so each Logout received while
                        // started opens onboarding again and clears the task.
                        if (it == ChangeLoginStatusEvent.Logout) {
                            val intent = OnboardingActivity.createIntent(
                                this@GameWithApplication,
                                OnboardingTransition.From.ForceLogoutEvent
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        }
                    }
                )
                .addToBus(this)
        }

        /**
         * Uses the same key as the addToBus(this) calls in onStart, so each start-stop cycle
         * registers and releases one set. The process lifecycle delays ON_STOP briefly after the
         * last activity stops, so a configuration change does not cause a stop and start.
         */
        override fun onStop(owner: LifecycleOwner) {
            Bus.unregister(this)
        }
    }

    /**
     * Process-level hooks: one-time setup on creation, plus foreground transitions that
     * ProcessLifecycleOwner reports for the app as a whole rather than per activity.
     */
    inner class ApplicationLifecycleObserver : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            // Runs first, so the suffix is in place before any SDK set up below can create a
            // WebView in this process.
            setWebViewDataDirectorySuffix()
            initCrashReporter()
            initAdMob()
            initLegacySdk()
            initAppsFlyer()
            initBranch()
            enableFirebaseAutoInit()
            createNotificationChannels()

            // Registered during Application.onCreate, so activityCounter sees the callbacks of
            // every activity the process creates.
            registerActivityLifecycleCallbacks(activityCounter)

            subscribeUser()

            checkDeviceTokenAndRegisterIfNeeded()

            FavoriteGameSyncJobService.schedule(this@GameWithApplication)

            // Calls initSearchNewsPushNotificationAbTest, which fetches only when the initialized
            // flag is false and the user is logged in.
            initSearchNewsPushNotificationAbTest()

            // Installed after the subscriptions above, so an undeliverable error raised before
            // this line goes to RxJava's default handling instead.
            initRxJavaGlobalErrorHandler()

            clearReviewTabUserTimers()
        }

        /**
         * Fires when the app resumes from the background, not on every activity switch inside it.
         */
        override fun onResume(owner: LifecycleOwner) {
            tracking.event().trackAppActive()
        }

        /**
         * Sent once per foreground entry. The receivers of these balloon actions are outside this
         * file.
         */
        override fun onStart(owner: LifecycleOwner) {
            sendBroadcast(Intent("jp.veldalix.gamewith.action.ACTION_PAUSE_BALLOON"))
            tracking.firebaseAnalytics.setNotificationState()

            AppConfig.ForegroundTimestampList.getRecentTimestamps()
        }

        /**
         * Mirrors onStart and is sent once the whole app has left the foreground.
         */
        override fun onStop(owner: LifecycleOwner) {
            sendBroadcast(Intent("jp.veldalix.gamewith.action.ACTION_START_BALLOON_APP"))
        }
    }
}
