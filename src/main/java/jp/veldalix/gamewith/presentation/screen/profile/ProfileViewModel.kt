/*
 * Drives a profile WebView screen by turning lifecycle callbacks and WebView navigation into
 * one-shot events that the screen observes. On onCreate it posts the profile URL through urlEvent.
 * That URL is the configured server URL plus either the signed-in user's profile path or the guest
 * login path. shouldOverrideUrl can send login pages and pending-redirect URLs through
 * webViewUrlEvent, while openLink and onUrlSelected choose between urlEvent and redirectEvent. A
 * pending redirect is set during navigation and only fires through redirectEvent on the next
 * onStart, so the screen must add this object as a lifecycle observer. Earn-point state is
 * subscribed at construction and disposed in onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.profile

import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.profile.PendingRedirectUrl
import app.profile.UserProfileUrl
import account.url.LoginPageUrl
import account.url.LoginUrl
import account.url.UpgradeRequestPageUrl
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.domain.repository.EarnPointRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.preferences.AppConfig

/** プロフィール画面のビューモデル */
@HiltViewModel
class ProfileViewModel
/**
 * onCreate and onStart below only run once this object is added as an observer of the screen's
 * lifecycle.
 */
@Inject
constructor(private val userRepository: UserRepository, private val earnPointRepository: EarnPointRepository) : ViewModel(), DefaultLifecycleObserver {
    /** 購読中の値を保持するクラス */
    private val disposables = CompositeDisposable()

    /** 稼ぎどりポイントの有効無効を通知するイベントクラス */
    private val _earnPointStateEvent = SingleEventMediatorLiveData<Boolean>()

    /** ベースURLにリダイレクトさせるイベントクラス */
    val redirectEvent = SingleEventMediatorLiveData<Unit>()

    /** UrlBarを表示し、指定したURLを表示させるイベントクラス */
    val urlEvent = SingleEventMediatorLiveData<String>()

    /** 直接WebViewにURLを設定させるイベントクラス */
    val webViewUrlEvent = SingleEventMediatorLiveData<String>()

    /** 次回onStart時にベースURLへリダイレクトするかどうかのフラグ */
    private var hasPendingRedirect = false

    // The subscription starts at construction, delivers values on the main thread, and logs any
    // error, which ends the stream; it is held in disposables until onCleared.
    init {
        earnPointRepository
                .observeEarnPoints()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _earnPointStateEvent.value = it }, { Logger2.logThrowable(it) })
                .also { disposables.add(it) }
    }

    /** プロフィールのベースURLを構築 */
    private fun buildProfileUrl(): String {
        val user = userRepository.currentUser
        // For a signed-in user with id 123 the suffix is "/user/profile/123"; otherwise it is the
        // guest login path.
        val suffix =
                if (user.isLoggedIn) {
                    "/user/profile/${userRepository.currentUser.id.value}"
                } else {
                    "/user/login?_tcode=guest"
                }

        return AppConfig.AppApiServerUrlConfig.serverUrl.value + suffix
    }

    /** 作成時に呼ばれる。プロフィールのURLを表示させる */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // This is posted on every onCreate, so a recreated screen loads the profile URL again.
        urlEvent.value = buildProfileUrl()
    }

    /** 再表示時に呼ばれる。 */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (hasPendingRedirect) {
            // The flag is cleared before emitting so that each pending redirect fires only once.
            hasPendingRedirect = false
            redirectEvent.value = Unit
        }
    }

    /** 稼ぎどり表示オプションの有無を返す */
    fun hasEarnPoints(): Boolean = earnPointRepository.isEnabled

    /** 稼ぎどりポイントの有効無効を返すイベントクラス */
    val earnPointState: LiveData<Boolean>
        get() = _earnPointStateEvent

    /** リンクを開く */
    fun openLink(url: String) {
        // Only upgrade-request pages are shown as requested; any other link sends the screen back
        // to the base URL.
        if (UpgradeRequestPageUrl.isUpgradeRequestPage(url)) {
            // HTMLでの指定URL開く処理
            urlEvent.value = url
        } else {
            // ベースURLにリダイレクト
            redirectEvent.value = Unit
        }
    }

    /** WebViewの履歴を必要な場合に消す */
    fun clearHistoryIfNeeded(view: WebView, url: String) {
        val page = UserProfileUrl.parse(url)
        // && binds tighter than ||, so history is cleared on any login page, or on a profile page
        // whose user id is the current user's; the WebView's back list is emptied there.
        if (LoginPageUrl.isLoginPage(url) || page != null && page.userId == userRepository.currentUser.id.value) {
            view.clearHistory()
        }
    }

    /** WebView内で指定されたURLが選択された場合の処理 */
    fun onUrlSelected(url: String) {
        // This follows the same rule as openLink: upgrade-request pages open as given, and
        // everything else redirects to the base.
        if (UpgradeRequestPageUrl.isUpgradeRequestPage(url)) {
            // HTMLで指定URL開く処理
            urlEvent.value = url
        } else {
            // ベースURLにリダイレクト
            redirectEvent.value = Unit
        }
    }

    /** WebViewでページ遷移を行う前に呼ぶことで、WebView側の読み込みを制限する */
    fun shouldOverrideUrl(requestUrl: String): Boolean {
        // true tells the caller to cancel the WebView's own load, because the URL is delivered
        // through webViewUrlEvent instead; any other URL returns false and loads normally.
        when {
            LoginPageUrl.isLoginPage(requestUrl) -> {
                // Any login page request is replaced by the login URL built from the server
                // config, whatever the requested URL was.
                val bottomUrl = LoginUrl.create(AppConfig.AppApiServerUrlConfig.serverUrl)
                // ログインURLを直接WebViewに設定する
                webViewUrlEvent.value = bottomUrl.uri.toString()
                return true
            }
            PendingRedirectUrl.matches(requestUrl) -> {
                // The URL still loads now, but the jump back to the base URL waits until the next
                // onStart.
                hasPendingRedirect = true
                // WebViewでURLを開き、次回onStart時に[redirectEvent]を実行する
                webViewUrlEvent.value = requestUrl
                return true
            }
        }
        return false
    }

    override fun onCleared() {
        Bus.unregister(this)
        // Clearing disposables stops earn-point updates from reaching the LiveData after the
        // ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }
}
