/*
 * Holds the walkthrough top data for one game, which is a notification, a global menu and an
 * article ranking, along with a flag saying whether a cached web page may be shown. Both are
 * exposed as LiveData and fetched through ArticleRepository, with results delivered on
 * uiScheduler. setGame must run before loading or before the tracking calls that read the game.
 * Bus events control the data: selecting a pick-up game clears it, and a completed ad reward
 * reloads it. The cache flag compares the page's last-modified time with the timestamp that
 * saveUrlTimestamp stores.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.url.scheme.WalkthroughTopUrl
import jp.veldalix.gamewith.domain.model.walkthrough.GlobalMenu
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughArticleRanking
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughNotification
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.internal.extensions.rx.ObservableExtensions.observeOnMainThread
import jp.veldalix.gamewith.internal.firebase.analytics.logNotificationShown
import jp.veldalix.gamewith.internal.firebase.analytics.logNotificationTapped
import jp.veldalix.gamewith.internal.firebase.analytics.logScreen
import jp.veldalix.gamewith.internal.firebase.analytics.logUrlOpened
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.CrashReporter
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.AdRewardCompletedEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.SelectPickUpGameEvent
import jp.veldalix.gamewith.legacy.domain.repository.PreferencesRepository
import result.Result
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The owner must register this as a lifecycle observer, or onCreate never runs and the bus events
 * are ignored.
 */
class WalkthroughTopViewModel(
    private val articleRepository: ArticleRepository,
    private val preferencesRepository: PreferencesRepository,
    private val uiScheduler: Scheduler,
    private val tracking: Tracking
) : ViewModel(), LifecycleObserver {

    private val compositeDisposable = CompositeDisposable()
    private val mutableWalkthroughTop = MutableLiveData<Result<Triple<WalkthroughNotification, GlobalMenu, WalkthroughArticleRanking>>>()
    private val mutableLoadUrl = MutableLiveData<Result<Boolean>>()
    /**
     * Any read of this before setGame throws UninitializedPropertyAccessException.
     */
    private lateinit var game: Game

    val walkthroughTop: LiveData<Result<Triple<WalkthroughNotification, GlobalMenu, WalkthroughArticleRanking>>> = mutableWalkthroughTop
    val loadUrl: LiveData<Result<Boolean>> = mutableLoadUrl

    /**
     * Both start as Empty, so the first loadWalkthroughTop goes straight to the query.
     */
    init {
        mutableWalkthroughTop.value = Result.Empty()
        mutableLoadUrl.value = Result.Empty()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        subscribeToBus()
    }

    override fun onCleared() {
        super.onCleared()
        // This is paired with the addToBus(this) calls made in subscribeToBus.
        unsubscribeFromBus()
        compositeDisposable.clear()
    }

    private fun subscribeToBus() {
        Bus.getSubject()
            .ofType(SelectPickUpGameEvent::class.java)
            .subscribe {
                // Empty makes the next loadWalkthroughTop fetch again instead of re-emitting the
                // previous game's data.
                mutableWalkthroughTop.value = Result.Empty() // clear
            }
            .addToBus(this)
        Bus.getSubject()
            .ofType(AdRewardCompletedEvent::class.java)
            .subscribe {
                // This resets to Empty first, so the load is not cut short by an earlier Success
                // or Failure.
                reloadWalkthroughTop()
            }
            .addToBus(this)
    }

    private fun unsubscribeFromBus() {
        Bus.unregister(this)
    }

    fun setGame(game: Game) {
        this.game = game
    }

    /**
     * A null triple is ignored and the current state is kept.
     */
    fun postWalkthroughTop(triple: Triple<WalkthroughNotification, GlobalMenu, WalkthroughArticleRanking>?) {
        triple?.let {
            mutableWalkthroughTop.value = Result.Success(triple)
        }
    }

    /**
     * Only a Success yields data; Empty, Loading and Failure all give null.
     */
    fun currentWalkthroughTop(): Triple<WalkthroughNotification, GlobalMenu, WalkthroughArticleRanking>? {
        (mutableWalkthroughTop.value as? Result.Success)?.let {
            return it.value
        }
        return null
    }

    fun reloadWalkthroughTop() {
        // Without this reset, loadWalkthroughTop would only re-emit the stored result.
        mutableWalkthroughTop.value = Result.Empty()
        loadWalkthroughTop()
    }

    fun loadWalkthroughTop() {
        CrashReporter.Logger.log("call mutableWalkthroughTop.value:${mutableWalkthroughTop.value}")
        // The current state decides what happens: Empty fetches, Loading returns to avoid a
        // duplicate request, and Success or Failure are re-emitted without a request.
        when (mutableWalkthroughTop.value) {
            is Result.Empty -> Unit
            is Result.Loading -> return
            is Result.Success, is Result.Failure -> {
                // Setting the same value again makes LiveData dispatch it once more to active
                // observers.
                mutableWalkthroughTop.value = mutableWalkthroughTop.value
                return
            }
        }
        // Each emitted Result is stored exactly as it arrives, so the repository's states feed the
        // gate above.
        val disposable = articleRepository.queryWalkthroughTop(game.id)
            .observeOnMainThread(uiScheduler)
            .subscribe { mutableWalkthroughTop.value = it }
        compositeDisposable.add(disposable)
    }

    fun loadWalkthroughUrl(walkthroughTopUrl: WalkthroughTopUrl) {
        CrashReporter.Logger.log("call mutableLoadUrl.value:${mutableLoadUrl.value}")
        // Only Loading blocks a new check; Empty or an earlier Success starts another one.
        if (mutableLoadUrl.value is Result.Loading) {
            return
        }

        val webPageUrl = walkthroughTopUrl.webPageUrl.url
        val disposable = articleRepository.fetchLastModified(webPageUrl)
            .map { timestamp ->
                val canUseCache = timestamp.time <= preferencesRepository.getLong(webPageUrl.toString())
                canUseCache
            }
            .observeOnMainThread(uiScheduler)
            .subscribe({
                mutableLoadUrl.value = Result.Success(it)
            },
                {
                    // on network errors the cached page is used
                    mutableLoadUrl.value =
                        if ((it is SocketTimeoutException) || (it is UnknownHostException)) {
                            Result.Success(true)
                        } else {
                            Result.Success(false)
                        }
                }
            )
        compositeDisposable.add(disposable)
    }

    fun saveUrlTimestamp(walkthroughTopUrl: WalkthroughTopUrl) {
        // The key is the page URL string that loadWalkthroughUrl reads, so later checks compare
        // the last-modified time against this moment.
        preferencesRepository.putLong(walkthroughTopUrl.webPageUrl.url.toString(), Timestamp.now().value)
    }

    fun isWalkthroughTopEnabled(): Boolean {
        // The screen is enabled only when the debug mode preference is on.
        return preferencesRepository.isDebugMode()
    }

    /**
     * tracking
     */
    fun trackScreen(activity: Activity) {
        // This reads game, so setGame must have been called first.
        tracking.firebase.screenTracker.logScreen(activity, game.name.value)
    }

    fun trackNotificationTapped(gameId: Int, title: String) {
        tracking.firebase.eventTracker.logNotificationTapped(gameId, title)
    }

    fun trackNotificationShown(notificationTitle: String) {
        // The game name comes from game, which needs setGame, while the notification title is
        // passed in.
        tracking.firebase.eventTracker.logNotificationShown(game.name.value, notificationTitle)
    }

    fun trackUrlOpened(url: Uri) {
        tracking.firebase.eventTracker.logUrlOpened(url)
    }
}
