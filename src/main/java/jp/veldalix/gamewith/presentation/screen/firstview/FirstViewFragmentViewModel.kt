/*
 * Drives one walkthrough article page: it loads the article, shows its header video, tracks the
 * favorite state and records history. fetchWalkthroughArticle writes a single Result into
 * walkthroughArticleInput, which resultWalkthroughArticle and headerVideo split into the article
 * and its video. The favorite state is read by fetchFavoriteStatus and flipped by
 * toggleFavoriteStatus, and both feed favoriteStatusInput, which isFavorite filters.
 * setWalkthroughArticleUrl must come before fetchFavoriteStatus, saveIxteTro or a toggle, because
 * those read the lateinit URL. onCleared disposes every subscription.
 */
package jp.veldalix.gamewith.presentation.screen.firstview

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.scheduling.Schedulers
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.domain.model.walkthrough.HeaderVideo
import jp.veldalix.gamewith.domain.model.webpage.Article
import jp.veldalix.gamewith.domain.model.webpage.Title
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.OGP
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.WalkthroughArticle
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.domain.repository.UserRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult
import jp.veldalix.gamewith.internal.tracking.Tracking
import result.Result
import javax.inject.Inject

@HiltViewModel
class FirstViewFragmentViewModel @Inject constructor(
    private val tracking: Tracking,
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Every subscription is added here, so onCleared cancels work that is still in flight.
     */
    private val disposables = CompositeDisposable()
    /**
     * Reading this before setWalkthroughArticleUrl throws UninitializedPropertyAccessException.
     */
    private lateinit var walkthroughArticleUrl: WalkthroughArticleUrl

    private val favoriteStatusInput: MutableLiveData<Result<Boolean>> = MutableLiveData()

    /**
     * Only Success values get through, so a failed fetch or toggle keeps the last known favorite
     * state.
     */
    val isFavorite: LiveData<Boolean> = MediatorLiveData<Boolean>().also { mediator ->
        mediator.addSource(favoriteStatusInput) {
            if (it is Result.Success) {
                mediator.value = it.data
            }
        }
    }

    private val favoriteChanged = SingleEventMediatorLiveData<Boolean>()
    val favoriteChangedData: LiveData<Boolean> = favoriteChanged

    /**
     * Holds the article together with its optional header video, both from one fetch.
     */
    private val walkthroughArticleInput: MutableLiveData<Result<Pair<WalkthroughArticle, HeaderVideo?>>> = MutableLiveData()

    /**
     * Each Result case maps to the same case, keeping only the article, so observers also see the
     * Empty, complete and failure states.
     */
    val resultWalkthroughArticle: LiveData<Result<WalkthroughArticle>> = walkthroughArticleInput.map { result ->
        when (result) {
            is Result.Success -> { Result.success(result.data.first) }
            is Result.Empty -> { Result.Empty() }
            is Result.CompleteState -> { Result.complete() }
            is Result.Failure -> { Result.failure(result.error) }
        }
    }

    /**
     * Changes only on success. A null video is forwarded as null.
     */
    val headerVideo: LiveData<HeaderVideo?> = MediatorLiveData<HeaderVideo?>().also { mediator ->
        mediator.addSource(walkthroughArticleInput) {
            if (it is Result.Success) {
                mediator.value = it.data.second
            }
        }
    }

    /**
     * Empty is the start state, and toggleFavoriteStatus does nothing until both inputs hold a
     * Success.
     */
    init {
        favoriteStatusInput.value = Result.Empty()
        walkthroughArticleInput.value = Result.Empty()
    }

    /**
     * Does nothing unless the article has loaded and the favorite state is known.
     */
    fun toggleFavoriteStatus() {
        val result = resultWalkthroughArticle.value ?: return
        if (result !is Result.Success) return
        if (favoriteStatusInput.value !is Result.Success) return

        val article = resolveCurrentArticle() ?: return

        // The direction comes from the current state: false means save and track an add, while
        // true means clear and track a remove.
        val saving = isFavorite.value == false
        if (saving) {
            tracking.event().trackWebViewBookmarkAdd(Uri.parse(article.url.value))
        } else {
            tracking.event().trackWebViewBookmarkRemove(Uri.parse(article.url.value))
        }
        // The repository writes run on the io scheduler.
        val disposable = Single.create<Boolean> { e ->
            if (saving) {
                articleRepository.saveArticle(article)
            } else {
                // For a URL that is not official, the block returns without onSuccess, so nothing
                // is emitted and the favorite state is left as it was.
                val url = OfficialWebPageUrl.factory.createIfOfficialString(article.url.value) ?: return@create
                val articleId = Article.Id(url)
                articleRepository.clearArticle(articleId)
            }
            // Emits the new state: true after a save and false after a clear.
            e.onSuccess(saving)
        }
            .subscribeOn(Schedulers.io())
            .singleToResult(AndroidSchedulers.mainThread())
            .subscribe { result ->
                this.favoriteStatusInput.value = result

                if (result is Result.Success) {
                    // favoriteChanged carries true when the article was just saved and false when
                    // it was just removed.
                    val saved = result.data ?: return@subscribe
                    favoriteChanged.value = saved
                }
            }
        disposables.add(disposable)
    }

    fun fetchFavoriteStatus() {
        // The article counts as a favorite when the repository holds one under the official URL
        // with the first-view query removed. A URL that is not official emits nothing.
        val disposable = Single.create<Boolean> { e ->
            OfficialWebPageUrl.factory.createIfOfficial(walkthroughArticleUrl.removeFirstViewQuery())?.let { url ->
                val articleId = Article.Id(url)
                e.onSuccess(articleRepository.getArticle(articleId) != null)
            } ?: return@create
        }
            .subscribeOn(Schedulers.io())
            .singleToResult(AndroidSchedulers.mainThread())
            .subscribe { result ->
                this.favoriteStatusInput.value = result
            }
        disposables.add(disposable)
    }

    /**
     * The parameter shadows the field and does not set it, so setWalkthroughArticleUrl is still
     * needed for the favorite and history calls.
     */
    fun fetchWalkthroughArticle(walkthroughArticleUrl: WalkthroughArticleUrl) {
        val disposable = articleRepository.fetchWalkthroughArticle(walkthroughArticleUrl)
            .singleToResult(AndroidSchedulers.mainThread())
            .subscribe { result ->
                this.walkthroughArticleInput.value = result
            }
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops pending callbacks from writing to LiveData after the view model is gone.
        disposables.dispose()
    }

    fun saveIxteTro() {
        // Passes the current article to updateArticle. It does nothing before the article loads,
        // and the outcome is only logged.
        val model = resolveCurrentArticle() ?: return
        val disposable = articleRepository.updateArticle(model)
            .subscribe(
                {
                    Logger2.verbose("success save article history. url:${model.url} title:${model.title}")
                },
                {
                    Logger2.verbose("failure save article history. url:${model.url} title:${model.title}")
                    Logger2.logThrowable(it)
                }
            )
        disposables.add(disposable)
    }

    fun trackUri(uri: Uri) {
        tracking.event().trackWebViewShareTap(uri)
    }

    fun openWalkthroughUrl(activity: Activity, url: Uri) {
        // Screen tracking runs for every URL, but the detail event fires only for walkthrough
        // article URLs. It falls back to an empty game name while the article has not loaded.
        tracking.screenTracking.trackUri(activity, url)
        if (WalkthroughArticleUrl.factory.isWalkthroughArticle(url)) {
            val gameName = (resultWalkthroughArticle.value as? Result.Success<WalkthroughArticle>)?.data?.game?.name ?: ""
            tracking.event().trackWalkthroughDetailShow(url.toString(), gameName)
        }
    }

    fun setWalkthroughArticleUrl(url: WalkthroughArticleUrl) {
        // Must run before fetchFavoriteStatus, toggleFavoriteStatus or saveIxteTro.
        walkthroughArticleUrl = url
    }

    // Builds the article for the current page; null until the walkthrough article has loaded.
    private fun resolveCurrentArticle(): Article? {
        val result = resultWalkthroughArticle.value ?: return null
        if (result !is Result.Success) return null

        // Also returns null when the URL is not official. The first-view query is stripped, so the
        // saved article uses the same URL that fetchFavoriteStatus looks up.
        val currentUrl = this.walkthroughArticleUrl.removeFirstViewQuery()
        val officialUrl = OfficialWebPageUrl.factory.createIfOfficial(currentUrl) ?: return null
        val currentWalkthroughArticle = result.data
        val dto = Article(
            url = officialUrl,
            title = Title(currentWalkthroughArticle.title.value),
            thumbnail = Thumbnail(
                Uri.parse(
                    when {
                        // The thumbnail prefers the OGP image, then the article thumbnail URL, and
                        // otherwise parses an empty string.
                        currentWalkthroughArticle.ogp is OGP.Values -> currentWalkthroughArticle.ogp.image.url.toString()
                        currentWalkthroughArticle.thumbnail is jp.veldalix.gamewith.domain.model.webpage.walkthrough.Thumbnail.Url -> currentWalkthroughArticle.thumbnail.httpUrl.toString()
                        else -> ""
                    }
                )
            )
        )
        return dto
    }
}
