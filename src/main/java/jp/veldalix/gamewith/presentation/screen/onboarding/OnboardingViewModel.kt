/*
 * Runs the onboarding screen: it decides at startup whether a login is needed, logs the user in,
 * then routes to the destination implied by how the app was launched. Login is done either by
 * refreshing the stored user's profile as grade 0, or by authenticating grade-1 credentials parsed
 * from an authorization URL. Three Result LiveData track the async jobs; inProgress combines their
 * loading flags to drive the buttons, and transitionEvents turns finished logins into one-shot
 * transitions. setStartupRoute must run before any routing method, because startupRoute is
 * lateinit and is read by all of them. Every Rx subscription is kept in disposables until
 * onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.onboarding

import logging.CrashlyticsLogger
import android.net.Uri
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.scheduling.Schedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.bus.ChangeLoginStatusEvent
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme.AuthorizationUrl
import jp.veldalix.gamewith.domain.model.user.User
import jp.veldalix.gamewith.domain.repository.GameRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.NonNullLiveData
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.NonNullMediatorLiveData
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.extensions.io.reactivex.maybeToResult
import result.Result
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.sdk.firebase.dynamiclinks.FirebaseDynamicLinksSdk
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.BottomTabType
import io.reactivex.Completable
import url.matcher.DynamicLink
import io.reactivex.android.schedulers.AndroidSchedulers
import app.analytics.AppsFlyerTracker
import account.url.LoginUrl

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val gameRepository: GameRepository,
    private val appsFlyerSdk: AppsFlyerTracker,
    private val tracking: Tracking
) : ViewModel() {

    /**
     * Holds every Rx subscription started here, so that onCleared can dispose of them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * 起動ルート
     *
     * #setStartupRoute() で代入
     */
    private lateinit var startupRoute: OnboardingTransition.From

    /**
     * Set only by setStartupRoute. Only a false value is acted on here, by routing at once; a true
     * value is left to observers of loginRequiredLive.
     */
    private val loginRequired = MutableLiveData<Boolean>()

    /**
     * Each state starts as Empty and then receives the Loading, Success or Failure values of its
     * async job.
     */
    private val grade0UserState = NonNullLiveData<Result<Unit>>(Result.Empty())
    private val grade1UserState = NonNullLiveData<Result<Unit>>(Result.Empty())
    private val firstInstallState = NonNullLiveData<Result<Unit>>(Result.Empty())

    /**
     * True while any of the three jobs is loading, and recomputed whenever one changes. For
     * example, grade1 Loading with the others Empty gives true; when grade1 turns Success, it
     * becomes false. The !! calls rely on each source being created with an initial value.
     */
    private val inProgress = NonNullMediatorLiveData(false).apply {
        val updateValue: () -> Unit = { value = grade0UserState.value!!.isLoading || grade1UserState.value!!.isLoading || firstInstallState.value!!.isLoading }

        addSource(grade0UserState) { updateValue() }
        addSource(grade1UserState) { updateValue() }
        addSource(firstInstallState) { updateValue() }
    }

    /**
     * Single-event mediator: a successful login announces the login on Bus, emits a logout event
     * and routes the startup. A Failure emits the matching error-dialog transition. Loading and
     * Empty values are ignored, so resetting a state fires nothing.
     */
    private val transitionEvents = SingleEventMediatorLiveData<OnboardingTransition.To>().apply {
        addSource(loginRequired) { required ->
            if (!required) {
                emitLogoutEvent()
                routeStartup()
            }
        }
        addSource(grade0UserState) {
            if (it is Result.Success) {
                Bus.post(ChangeLoginStatusEvent.Login)
                emitLogoutEvent()
                routeStartup()
            } else if (it is Result.Failure) {
                // #createGrade0User() でグレード0アカウントの作成に失敗した場合
                emitFailedLoginToGrade0()
            }
        }
        addSource(grade1UserState) {
            if (it is Result.Success) {
                Bus.post(ChangeLoginStatusEvent.Login)
                emitLogoutEvent()
                routeStartup()
            } else if (it is Result.Failure) {
                // #loginGrade1User() でグレード1アカウントのログインに失敗した場合
                emitFailedLoginToGrade1()
            }
        }
    }

    private val logoutEvents = SingleEventMediatorLiveData<Unit>()

    private val navigationEvents = SingleEventMediatorLiveData<Unit>()

    /**
     * Both buttons are the inverse of inProgress, so they stay disabled while any job is loading.
     */
    private val loginButtonEnabled = inProgress.map { !it }
    private val startButtonEnabled = inProgress.map { !it }

    val loginRequiredLive: LiveData<Boolean> = loginRequired
    val inProgressLive: LiveData<Boolean> = inProgress
    val transitionLive: LiveData<OnboardingTransition.To> = transitionEvents
    val logoutLive: LiveData<Unit> = logoutEvents
    val navigationLive: LiveData<Unit> = navigationEvents
    val loginButtonEnabledLive: LiveData<Boolean> get() = loginButtonEnabled
    val startButtonEnabledLive: LiveData<Boolean> get() = startButtonEnabled

    /**
     * [startupRoute] を代入する
     */
    fun setStartupRoute(startupRoute: OnboardingTransition.From) {
        // Must happen before handleStartupRoute, routeStartup or getAuthorizationUrl can run,
        // since they all read the lateinit field.
        this.startupRoute = startupRoute

        // If the route parses as an authorization URL, loginRequired stays unset and login goes
        // through onStartupRouteRequested and loginGrade1User instead.
        if (!hasAuthorizationUrl()) {
            // With no stored user this is true. With a stored user it is false, which makes
            // transitionEvents emit a logout event and route immediately.
            loginRequired.value = userRepository.currentUser.isEmpty
        }
    }

    init {
        // Runs after the property initializers above, so firstInstallState is already observed by
        // inProgress when it is set to Loading.
        observeFirstInstallConversionDataByDeepLink()
    }

    /**
     * Webログイン設定を起動する
     */
    fun startWebLogin() {
        // Clears any earlier grade-1 result; a leftover Success would make loginGrade1User return
        // early. Empty is ignored by transitionEvents, so no event fires.
        grade1UserState.value = Result.Empty()

        openBrowser()
    }

    /**
     * グレード0アカウントの忍法帖更新に再トライする
     */
    fun retryCreateGrade0User() {
        createGrade0User()
    }

    fun onStartupRouteRequested() {
        handleStartupRoute()
    }

    fun onStartupRouteRetry() {
        handleStartupRoute()
    }

    /**
     * Only the grade-0 failure dialog leads to an action, a retry of createGrade0User; the other
     * dialogs end with the alert.
     */
    fun handleErrorDialogTransition(from: OnboardingErrorDialogFragment.Transition.From) {
        when (from) {
            // #emitFailedLoginToGrade0() のダイアログ
            OnboardingErrorDialogFragment.Transition.From.FailedLoginToGrade0User -> {
                createGrade0User()
            }
            // #emitFailedLoginToGrade1() のダイアログ
            OnboardingErrorDialogFragment.Transition.From.FailedLoginToGrade1User -> {
                // アラートで完了なので何もしない
            }
            // #emitForceLogout() のダイアログ
            OnboardingErrorDialogFragment.Transition.From.ForceLogoutEvent -> {
                // アラートで完了なので何もしない
            }
        }
    }

    /**
     * グレード0アカウントの忍法帖更新を起動する
     */
    private fun createGrade0User() {
        // A running or finished job returns early, so repeated calls start no second request;
        // Empty or Failure allow a retry.
        val value = grade0UserState.value
        if (value is Result.Loading || value is Result.Success) {
            return
        }

        // Fetches the profile and writes it back through updateUser. The Result values from
        // maybeToResult, delivered on the main thread, are stored in grade0UserState, which feeds
        // both inProgress and transitionEvents.
        userRepository.fetchUserProfile()
            .flatMapCompletable { userRepository.updateUser(it) }
            .maybeToResult(AndroidSchedulers.mainThread())
            .subscribe { grade0UserState.value = it }
            .also { disposables.add(it) }
    }

    private fun handleStartupRoute() {
        // Only a SomethingUrl that parses as an authorization URL, or a forced logout, does
        // anything here. If parsing returns null, the call is a no-op.
        startupRoute.let { startupRoute ->
            when (startupRoute) {
                is OnboardingTransition.From.SomethingUrl -> {
                    getAuthorizationUrl()
                        ?.let { loginGrade1User(it) }
                }
                is OnboardingTransition.From.ForceLogoutEvent -> {
                    emitForceLogout()
                }
                else -> {
                }
            }
        }
    }

    private fun emitNavigationEvent() {
        navigationEvents.value = Unit
    }

    /**
     * [startupRoute] をAuthorizationUrlとして取り出す
     */
    private fun getAuthorizationUrl(): AuthorizationUrl? {
        // The explicit cast is needed because Kotlin cannot smart-cast a mutable property.
        return when (startupRoute) {
            is OnboardingTransition.From.SomethingUrl ->
                AuthorizationUrl.parse((startupRoute as OnboardingTransition.From.SomethingUrl).url)
            else -> null
        }
    }

    /**
     * Picks the first game whose URL value occurs inside the deep link string, and saves it only
     * when its id differs from the current game. Both the success and the error paths then emit
     * Something(startupRoute) and a navigation event, so navigation happens even if the game list
     * fails to load.
     */
    private fun handleDeepLink(deepLink: String) {
        gameRepository.fetchGameList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it.find { deepLink.contains(it.url.value) }
                    ?.also {
                        if (gameRepository.currentGame.id.value != it.id.value) {
                            gameRepository.saveGame(it)
                        }
                    }

                transitionEvents.value = OnboardingTransition.To.Something(startupRoute)
                emitNavigationEvent()
            },
                {
                    transitionEvents.value = OnboardingTransition.To.Something(startupRoute)
                    emitNavigationEvent()
                })
            .also { disposables.add(it) }
    }

    /**
     * Returns true when the URL is a browser link and resolution has been handed to the SDK, which
     * emits the transition later. False lets routeStartup fall back to its default transition.
     */
    private fun handleFirebaseDynamicLinks(
        firebaseDynamicLinks: OnboardingTransition.From.FirebaseDynamicLinks
    ): Boolean {
        val url = firebaseDynamicLinks.url

        return if (DynamicLink.isBrowserLink(url)) {
            // On success, an extractable deep link URL goes to handleDeepLink; otherwise the
            // dynamic-link route itself is used as the destination.
            FirebaseDynamicLinksSdk.getDynamicLink(
                intent = firebaseDynamicLinks.intent, onSuccess = {
                    DynamicLink.fromString(url)
                        ?.getDeepLinkUrl()
                        ?.url
                        ?.toString()
                        ?.apply { handleDeepLink(this) }
                        ?: run { transitionEvents.value = OnboardingTransition.To.Something(firebaseDynamicLinks); emitNavigationEvent() }
                }, onFailure = {
                    CrashlyticsLogger.logException(it)
                    transitionEvents.value = OnboardingTransition.To.Something(OnboardingTransition.From.SomethingUrl(""))
                    emitNavigationEvent()
                }
            )

            true
        } else {
            false
        }
    }

    /**
     * Decides in setStartupRoute whether loginRequired is set at all.
     */
    private fun hasAuthorizationUrl(): Boolean {
        return getAuthorizationUrl() != null
    }

    private fun loginGrade1User(authorizationUrl: AuthorizationUrl) {
        // Same duplicate-call guard as createGrade0User, applied to grade1UserState.
        val value = grade1UserState.value
        if (value is Result.Loading || value is Result.Success) {
            return
        }

        // The new user's id and auth key come from the authorization URL.
        val user = User.create(authorizationUrl.getUserId(), authorizationUrl.getAuthKey())
        val currentUser = userRepository.currentUser

        // When a user is already logged in, the task is rebuilt from logoutOnServer(currentUser),
        // createLoadProfileTask() and the original authentication task, so the current user is
        // logged out on the server and the auth cookies are cleared around logging in with the new
        // credentials.
        var authenticationTask = userRepository.authenticate(user.auth.key)
        if (currentUser.isLoggedIn) {
            // Because of onErrorComplete, a failed server logout still lets the cookie clearing
            // and the authentication go ahead.
            authenticationTask = userRepository.logoutOnServer(currentUser)
                .onErrorComplete()
                .andThen(createLoadProfileTask())
                .andThen(authenticationTask)
        }

        authenticationTask
            .flatMapCompletable { authenticatedUserProfile ->
                if (authenticatedUserProfile.grade.isGrade1) {
                    userRepository.updateUser(user)
                } else {
                    Completable.error(Exception())
                }
            }
            .maybeToResult(AndroidSchedulers.mainThread())
            .subscribe { grade1UserState.value = it }
            .also { disposables.add(it) }
    }

    /**
     * 初回起動時のAppsFlyerからの計測データを購読し、
     * 取得したGameIDに一致するゲームを保存します。
     */
    private fun observeFirstInstallConversionDataByDeepLink() {
        // Set synchronously from init, so inProgress starts as true until the conversion data
        // resolves.
        firstInstallState.value = Result.loading()

        appsFlyerSdk.getConversionStream()
            .subscribe({ gameId ->
                if (gameId != GameId.invalid) {
                    tracking.firebaseAnalytics.setWalkthroughListingAds()

                    gameRepository.fetchGameList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A missing match still counts as success. The game is saved and the
                            // walkthrough tab is selected only when a game id matches.
                            it.firstOrNull { it.id.value == gameId.value }
                                ?.also { game ->
                                    gameRepository.saveGame(game)

                                    AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.WALKTHROUGH.key)
                                }

                            firstInstallState.value = Result.success(Unit)
                        }, {
                            Logger2.logThrowable(it)
                            firstInstallState.value = Result.failure(it)
                        })
                        .also { disposables.add(it) }
                } else {
                    // postValue lets this state be set from whatever thread the conversion stream
                    // calls back on.
                    firstInstallState.postValue(Result.Empty())
                }
            }, {
                Logger2.logThrowable(it)
                firstInstallState.postValue(Result.failure(it))
            })
            .also { disposables.add(it) }
    }

    /**
     * #createGrade0User() でグレード0アカウントの作成に失敗したイベントを発行
     */
    private fun emitFailedLoginToGrade0() {
        transitionEvents.value = OnboardingTransition.To.FailedLoginToGrade0User
    }

    /**
     * #loginGrade1User() でグレード1アカウントのログインに失敗したイベントを発行
     */
    private fun emitFailedLoginToGrade1() {
        transitionEvents.value = OnboardingTransition.To.FailedLoginToGrade1User
    }

    /**
     * ForceLogoutが呼ばれたことを発行
     */
    private fun emitForceLogout() {
        transitionEvents.value = OnboardingTransition.To.ForceLogout
    }

    /**
     * Asks the view to open the login URL built from the configured API server.
     */
    private fun openBrowser() {
        transitionEvents.value =
            OnboardingTransition.To.Browser(
                LoginUrl.create(AppConfig.AppApiServerUrlConfig.getServerUrl())
                    .uri
                    .toString()
            )
    }

    /**
     * FirebaseDynamicLinks returns early only when handled, and FirebaseDynamicLinksT always
     * delegates to handleDeepLink, which emits its own transition. Every other route falls through
     * to the default Something transition plus a navigation event.
     */
    private fun routeStartup() {
        startupRoute?.also { startupRoute ->
            when (startupRoute) {
                is OnboardingTransition.From.FirebaseDynamicLinks -> {
                    // Firebaseは直接的に処理
                    if (handleFirebaseDynamicLinks(startupRoute)) {
                        return
                    }
                }
                is OnboardingTransition.From.FirebaseDynamicLinksT -> {
                    handleDeepLink(startupRoute.deepLink)
                    return
                }
                else -> {
                }
            }
        }

        transitionEvents.value = OnboardingTransition.To.Something(startupRoute)
        emitNavigationEvent()
    }

    private fun emitLogoutEvent() {
        logoutEvents.value = Unit
    }

    /**
     * AccessToken / RefreshToken のCookieをクリアするタスク
     */
    private fun createLoadProfileTask(): Completable {
        // Clears the cookies on the io scheduler and swallows errors, so the login chain continues
        // either way.
        return Completable.fromCallable { clearAuthCookies() }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    private fun clearAuthCookies() {
        with(CookieManager.getInstance()) {
            // The leading dot gives a domain-wide cookie; for a host h, the domain is ".h".
            val host = Uri.parse(AppConfig.AppApiServerUrlConfig.getServerUrl().value).host
            val domain = ".$host"

            // Writing an empty value overwrites each token cookie, and flush persists the change.
            setCookie(domain, "AccessToken=")
            setCookie(domain, "RefreshToken=")

            flush()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops every pending subscription, so no callback writes to LiveData after the ViewModel
        // is cleared.
        disposables.dispose()
    }
}
