/*
 * Backs an article screen: it loads a walkthrough article into article, tracks whether that
 * article is stocked through ArticleStockRepository, and reports stock changes and opened links to
 * Firebase analytics. Repository work runs on ioScheduler, and results return through
 * singleToResult on uiScheduler into LiveData. Every subscription goes into one
 * CompositeDisposable that onCleared clears. setWalkthroughArticleUrl must run before
 * getArticleStockModel, saveIxteTro, toggleStock or checkArticleStocked. toggleStock acts only
 * once both the article result and the stock result are Success.
 */
package jp.veldalix.gamewith.presentation.screen.firstview

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.stock.StockArticle
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.OGP
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.Thumbnail
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.WalkthroughArticle
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.ArticleStockRepository
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult
import jp.veldalix.gamewith.internal.firebase.analytics.FirebaseAnalyticsEvents
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.CrashReporter
import jp.veldalix.gamewith.legacy.domain.repository.PreferencesRepository
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.toGame
import result.Result

class FirstViewViewModel(
        private val tracking: Tracking,
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        private val preferencesRepository: PreferencesRepository,
        private val articleRepository: ArticleRepository,
        private val articleStockRepository: ArticleStockRepository
) : ViewModel(), LifecycleObserver {
    /**
     * Collects every subscription started here so onCleared can stop pending callbacks together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Raw stock result, including Loading and failures; toggleStock requires it to be Success
     * before acting.
     */
    private val mutableStockState = MutableLiveData<Result<Boolean>>()
    /**
     * Only Success data is forwarded through ResultForwarder, so Loading and error results never
     * reach stockState.
     */
    val stockState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(mutableStockState, ResultForwarder(this))
    }

    /**
     * Fed only by a successful toggleStock, unlike stockState, which checkArticleStocked also
     * feeds.
     */
    private val mutableStockToggle = MutableLiveData<Boolean>()
    val stockToggle: LiveData<Boolean> = mutableStockToggle

    /**
     * lateinit: setWalkthroughArticleUrl must run before getArticleStockModel, saveIxteTro
     * or checkArticleStocked use it, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var walkthroughArticleUrl: WalkthroughArticleUrl

    private val mutableResultWalkthroughArticle = MutableLiveData<Result<WalkthroughArticle>>()
    val article: LiveData<Result<WalkthroughArticle>> = mutableResultWalkthroughArticle

    /**
     * Both results begin as Loading, which getArticleStockModel and toggleStock treat as not
     * ready.
     */
    init {
        mutableStockState.b(Result.Loading())
        mutableResultWalkthroughArticle.b(Result.Loading())
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the pending repository subscriptions but leaves the container usable.
        disposables.clear()
    }

    fun setWalkthroughArticleUrl(url: WalkthroughArticleUrl) {
        this.walkthroughArticleUrl = url
    }

    /**
     * Returns null unless the article result is Success. For the icon, the OGP image wins over a
     * thumbnail URL, and the fallback is an empty string. For example, an article with OGP.Values
     * and Thumbnail.Url gets the OGP image URL.
     */
    fun getArticleStockModel(): StockArticle? {
        val result = mutableResultWalkthroughArticle.value ?: return null
        if (result !is Result.Success) return null

        // checkArticleStocked looks up this same first-view URL string, so the stored key and the
        // lookup key match.
        val uriString = walkthroughArticleUrl.getUrlWithQueryFirstView().toString()
        val title = result.data.title.value
        val artworkIconUrl = when {
            result.data.ogp is OGP.Values -> (result.data.ogp as OGP.Values).image.url.toString()
            result.data.thumbnail is Thumbnail.Url -> (result.data.thumbnail as Thumbnail.Url).url.toString()
            else -> ""
        }

        return StockArticle(uriString, title, artworkIconUrl)
    }

    /**
     * Stores the current article with add on ioScheduler. It does nothing when no stock model
     * exists yet, and its outcome is only logged through CrashReporter, with no LiveData update.
     */
    fun saveIxteTro() {
        getArticleStockModel()?.let { stockArticle ->
            val disposable = Completable.create(CompletableOnSubscribe {
                // add runs inside create, so an exception it throws reaches
                // SaveHistoryErrorConsumer rather than the caller.
                articleStockRepository.add(stockArticle)
                it.onComplete()

            }).subscribeOn(ioScheduler)
                    .subscribe(
                            SaveHistorySuccessAction(stockArticle),
                            SaveHistoryErrorConsumer(stockArticle)
                    )
            disposables.add(disposable)
        }
    }

    /**
     * Uses the url passed in, not the field set by setWalkthroughArticleUrl. Each call adds a new
     * subscription, and later results replace earlier ones.
     */
    fun loadArticle(walkthroughArticleUrl: WalkthroughArticleUrl) {
        val disposable = articleRepository.getWalkthroughArticle(walkthroughArticleUrl)
                .singleToResult(uiScheduler)
                .subscribe {
                    mutableResultWalkthroughArticle.b(it)
                }
        disposables.add(disposable)
    }

    /**
     * Returns without any effect while the article or the stock state is not Success, or when no
     * stock model can be built.
     */
    fun toggleStock() {
        val result = mutableResultWalkthroughArticle.value ?: return
        if (result !is Result.Success) return

        val stockResult = mutableStockState.value
        if (stockResult !is Result.Success) return

        val articleStockModel = getArticleStockModel() ?: return

        // true when the article is known to be not stocked yet
        val stock = stockState.value == false
        when {
            stock -> FirebaseAnalyticsEvents.logStockAdd(tracking.trackers.firebaseTracker, Uri.parse(articleStockModel.articleUrl))
            else -> FirebaseAnalyticsEvents.logStockRemove(tracking.trackers.firebaseTracker, Uri.parse(articleStockModel.articleUrl))
        }
        val single = Single.create(SingleOnSubscribe<Boolean> {
            when {
                // Adding passes only the URL string, while removal passes the whole StockArticle.
                stock -> articleStockRepository.addById(articleStockModel.articleUrl)
                else -> articleStockRepository.remove(articleStockModel)
            }
            // Emits whether the article is stocked after the change.
            it.onSuccess(stock)
        }).subscribeOn(ioScheduler)
        val disposable = single
                .singleToResult(uiScheduler)
                .subscribe {
                    mutableStockState.b(it)

                    // Only a successful toggle reaches stockToggle; failures still reach
                    // mutableStockState.
                    if (it is Result.Success) {
                        mutableStockToggle.b(it.data)
                    }
                }
        disposables.add(disposable)
    }

    /**
     * Reports true when findById finds any stored record for the first-view URL.
     */
    fun checkArticleStocked() {
        val single = Single.create(SingleOnSubscribe<Boolean> {
            // The lateinit field is read inside create, so calling this before
            // setWalkthroughArticleUrl surfaces as an error in the Single, not as a throw at the
            // call site.
            val uriString = walkthroughArticleUrl.getUrlWithQueryFirstView().toString()
            it.onSuccess(articleStockRepository.findById(uriString) != null)
        })
                .subscribeOn(ioScheduler)

        val disposable = single
                .singleToResult(uiScheduler)
                .subscribe {
                    mutableStockState.b(it)
                }
        disposables.add(disposable)
    }

    /**
     * Converts the stored pick-up game with toGame; the result may be null.
     */
    fun getGame(): Game? =
            toGame(preferencesRepository.getPickUpGame())

    fun isLoggedIn(): Boolean =
            preferencesRepository.isLoggedIn()

    fun trackUriOpened(uri: Uri) {
        FirebaseAnalyticsEvents.logUriOpened(tracking.trackers.firebaseTracker, uri)
    }

    /**
     * Opens the link first, then logs a walkthrough-opened event only when the URL is a
     * walkthrough article.
     */
    fun openLink(activity: Activity, url: Uri) {
        tracking.trackers.linkOpener.openLink(activity, url)

        if (WalkthroughArticleUrl.isWalkthroughArticle(url)) {
            FirebaseAnalyticsEvents.logWalkthroughOpened(tracking.trackers.firebaseTracker, url.toString())
        }
    }

    /**
     * Ads are shown whenever debug mode is off.
     */
    fun shouldShowAd(): Boolean = !preferencesRepository.isDebugMode()

    // Passes only successful stock states on to the mediator.
    private class ResultForwarder(private val mediator: MediatorLiveData<Boolean>) : Observer<Result<Boolean>> {
        // A null value or any non-Success result is ignored, so the mediator keeps its previous
        // value.
        override fun onChanged(t: Result<Boolean>?) {
            forwardResult(t)
        }

        private fun forwardResult(result: Result<Boolean>?) {
            if (result !is Result.Success) return
            mediator.b(result.data)
        }
    }

    /**
     * Runs when add completes and logs the stored article's URL and title.
     */
    private class SaveHistorySuccessAction(val stockArticle: StockArticle) : Action {
        override fun run() {
            CrashReporter.Logger.log("success save article history. url:" + stockArticle.articleUrl + " title:" + stockArticle.title)
        }
    }

    /**
     * Receives failures from add and logs the article's URL and title.
     */
    private class SaveHistoryErrorConsumer(val stockArticle: StockArticle) : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            onError(t)
        }

        private fun onError(e: Throwable?) {
            CrashReporter.Logger.log("failure save article history. url:" + stockArticle.articleUrl + " title:" + stockArticle.title)
        }
    }
}
