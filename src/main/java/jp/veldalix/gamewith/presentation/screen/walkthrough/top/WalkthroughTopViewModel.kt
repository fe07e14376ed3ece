/*
 * Holds the state behind one game's walkthrough top screen as two LiveData streams of Result
 * values: walkthroughTop for the page content and loadUrl for whether a stored web page time is
 * still current. Both start as Result.Empty in init, and the fetch methods check that state to
 * decide whether to call ArticleRepository. setGame must run before fetchWalkthroughTop and the
 * tracking methods, since they read the lateinit game. adEnabledMap is derived from
 * walkthroughTop, and every RxJava subscription goes into one CompositeDisposable that is cleared
 * in onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.url.scheme.WalkthroughTopUrl
import jp.veldalix.gamewith.domain.model.walkthrough.GlobalMenu
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughTop
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult
import jp.veldalix.gamewith.internal.sdk.ad.Ad
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.internal.tracking.Tracking
import result.Result
import io.reactivex.android.schedulers.AndroidSchedulers

@HiltViewModel
class WalkthroughTopViewModel @Inject constructor(
    private val articleRepository: ArticleRepository,
    private val tracking: Tracking,
    private val userRepository: UserRepository
) : ViewModel() {
    private lateinit var game: Game
    private val disposables = CompositeDisposable()

    private val mutableWalkthroughTop: MutableLiveData<Result<Any>> = MutableLiveData()
    val walkthroughTop: LiveData<Result<Any>> = mutableWalkthroughTop
    /**
     * Recomputed on every walkthroughTop emission; for example, a Success with headerVideo null
     * and three menu items gives WALKTHROUGH_TOP_1 true, while Empty, Failure or any header video
     * gives false.
     */
    val adEnabledMap: LiveData<Map<Ad, Boolean>> = walkthroughTop.map {
        val adMap: MutableMap<Ad, Boolean> = mutableMapOf()
        if (it is Result.Success<*>) {
            val data = it.data as WalkthroughTop
            if (data.headerVideo == null) {
                adMap[AdManagerBannerAd.WALKTHROUGH_TOP_1] = hasMenuItems(data.globalMenu)
                return@map adMap
            }
        }
        adMap[AdManagerBannerAd.WALKTHROUGH_TOP_1] = false
        return@map adMap
    }

    private val mutableLoadUrl: MutableLiveData<Result<Any>> = MutableLiveData()
    val loadUrl: LiveData<Result<Any>> = mutableLoadUrl

    init {
        mutableWalkthroughTop.value = Result.Empty()
        mutableLoadUrl.value = Result.Empty()
    }

    /**
     * A null menu or a null item list counts as no items.
     */
    private fun hasMenuItems(menu: GlobalMenu?): Boolean = menu?.items?.isNotEmpty() ?: false

    private fun unregisterFromBus() {
        Bus.unregister(this)
    }

    fun setGame(game: Game) {
        // Switching to a different game id resets the content to Empty so the next
        // fetchWalkthroughTop loads again; setting the same game keeps what was loaded, and the
        // first call has nothing to compare.
        if (::game.isInitialized) {
            if (this.game.id != game.id) {
                mutableWalkthroughTop.value = Result.Empty()
            }
        }
        this.game = game
    }

    fun postWalkthroughTop(result: WalkthroughTop?) {
        // A null result leaves the current state untouched.
        result?.let {
            mutableWalkthroughTop.value = Result.Success(it)
        }
    }

    fun loadUrl(walkthroughTopUrl: WalkthroughTopUrl) {
        Logger2.verbose("call mutableLoadUrl.value:${mutableLoadUrl.value}")
        // Calls made while the value is a Result.CompleteState are ignored; otherwise each call
        // starts a new request.
        if (mutableLoadUrl.value is Result.CompleteState<*>) return
        val webPageUrl = walkthroughTopUrl.webPageUrl.url
        // The stored value is read under the page URL string, the key cacheUrl writes; on error, a
        // timeout or unknown host yields Success(true) and any other error yields Success(false).
        articleRepository.fetchLastUpdateTime(webPageUrl)
            .map { timestamp ->
                // true when the stored value is not older than the fetched timestamp
                timestamp.millis <= articleRepository.getLong(webPageUrl.toString())
            }
            .singleToResult(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // This is the Result built by singleToResult from the boolean, delivered on
                    // the main thread.
                    mutableLoadUrl.value = it
                },
                { throwable ->
                    mutableLoadUrl.value =
                        when (throwable) {
                            is SocketTimeoutException,
                            is UnknownHostException -> Result.Success(true)
                            else -> Result.Success(false)
                        }
                }
            )
            .also { disposables.add(it) }
    }

    fun fetchWalkthroughTop() {
        Logger2.verbose("call mutableWalkthroughTop.value:${mutableWalkthroughTop.value}")
        // Loaded content, whether Success or Failure, is assigned to itself so observers are
        // notified again; CompleteState stops without change; only Empty or an unset value goes on
        // to fetch.
        when (mutableWalkthroughTop.value) {
            is Result.CompleteState<*> -> return
            is Result.Success<*>,
            is Result.Failure -> {
                mutableWalkthroughTop.value = mutableWalkthroughTop.value
                return
            }
            // empty or no value yet: fetch below
            else -> Unit
        }
        // Reads game, so setGame must have been called; the result replaces the state when it
        // arrives on the main thread.
        articleRepository.fetchWalkthroughTop(game.id)
            .singleToResult(AndroidSchedulers.mainThread())
            .subscribe { result ->
                mutableWalkthroughTop.value = result
            }
            .also { disposables.add(it) }
    }

    override fun onCleared() {
        super.onCleared()
        unregisterFromBus()
        // Clearing disposes pending requests so their results are not written after the ViewModel
        // is cleared.
        disposables.clear()
    }

    fun getCurrentWalkthroughTop(): WalkthroughTop? {
        // Returns null for Empty, Failure or any other non-Success state.
        return (mutableWalkthroughTop.value as? Result.Success<WalkthroughTop>)?.data
    }

    fun reload() {
        // Resetting to Empty first is what lets fetchWalkthroughTop get past its early returns and
        // request again.
        mutableWalkthroughTop.value = Result.Empty()
        fetchWalkthroughTop()
    }

    fun cacheUrl(walkthroughTopUrl: WalkthroughTopUrl) {
        // Stores the current time under the page URL string, the same key loadUrl compares the
        // fetched update time against.
        articleRepository.putLong(walkthroughTopUrl.webPageUrl.url.toString(), Timestamp.now().millis)
    }

    fun trackEvent(rank: Int, title: String) {
        tracking.event().trackWalkthroughTopRankingTap(rank, title)
    }

    fun trackEventUrl(url: Uri) {
        tracking.event().trackWalkthroughTopRankingViewMoreTap(url)
    }

    fun trackShareEvent(title: String, url: String, index: Int) {
        // Like openGame, this reads the lateinit game, so setGame must have run first.
        tracking.event().trackWalkthroughGlobalMenuTap(game.shortName.value, title, url, index)
    }

    fun openGame(activity: Activity) {
        tracking.screenTracking.trackWalkthroughTopScreen(activity, game.shortName.value)
    }
}
