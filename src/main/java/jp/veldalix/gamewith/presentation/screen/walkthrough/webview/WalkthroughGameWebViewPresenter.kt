/*
 * Decides whether the walkthrough web view reloads from cache or loads fresh, then records the
 * page in the article cache. checkIfCanUseCache parses the URL into a GamePageUrl, asks
 * GameUseCase whether the cache may be used, and calls reloadWithCache or loadWithoutCache on the
 * attached view. attachView has to come first: until it runs, the null-safe view calls do nothing.
 * Subscriptions are collected in one CompositeDisposable, which detachView disposes.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.webview

import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.domain.model.url.webpage.GamePageUrl
import jp.veldalix.gamewith.legacy.domain.usecase.game.GameUseCase
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker
import time.clock.AppClock
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class WalkthroughGameWebViewPresenter(
    private val gameUseCase: GameUseCase
) : BaseMarker() {

    private var view: WalkthroughGameWebViewFragment? = null

    private val disposables = CompositeDisposable()

    fun checkIfCanUseCache(url: String) {
        val pickUpGameTopPageUrl = GamePageUrl.create(url)
        // A URL that GamePageUrl cannot parse is always loaded fresh and is never written to the
        // article cache.
        if (pickUpGameTopPageUrl == null) {
            view?.loadWithoutCache()
            return
        }

        val disposable = gameUseCase.checkIfCanUseCache(pickUpGameTopPageUrl)
            .subscribe(
                { canUseCache ->
                    if (canUseCache) {
                        view?.reloadWithCache()
                    } else {
                        view?.loadWithoutCache()
                    }

                    // The cache entry is refreshed after the view has been told what to load, on
                    // the success path and the error path alike.
                    cacheWebPage(pickUpGameTopPageUrl)
                },
                {
                    // A timeout or an unresolved host falls back to the cached copy; any other
                    // error loads without cache.
                    if (it is SocketTimeoutException || it is UnknownHostException) {
                        view?.reloadWithCache()
                    } else {
                        view?.loadWithoutCache()
                    }

                    cacheWebPage(pickUpGameTopPageUrl)
                }
            )

        disposables.add(disposable)
    }

    private fun cacheWebPage(url: GamePageUrl) {
        // The clock's milliseconds become whole seconds, e.g. 5,999 ms gives 5.
        val expirationEpoch =
            TimeUnit.MILLISECONDS.toSeconds(AppClock.currentMillis())

        gameUseCase.updateArticleCache(url.httpUrl.toString(), expirationEpoch)
    }

    /**
     * The cast requires a WalkthroughGameWebViewFragment; any other argument, null included,
     * throws.
     */
    fun attachView(v: Any?) {
        view = v as WalkthroughGameWebViewFragment
    }

    /**
     * Once disposed, the CompositeDisposable disposes anything added later at once, so a
     * checkIfCanUseCache call after this has its subscription cancelled immediately.
     */
    fun detachView() {
        disposables.dispose()
    }
}
