/*
 * Tracks whether a web page article is bookmarked and lets the user toggle that.
 * `fetchFavoriteStatus` checks the repository on the IO scheduler and publishes the answer on the
 * main thread. `cacheArticle` stores an `Article` built from page metadata, keyed by the URL
 * string, and both `toggleFavoriteStatus` and `saveIxteTro` look it up by that same string, so
 * they do nothing for a URL that was not cached first. Every subscription goes into `disposables`,
 * which `onCleared` clears.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.web

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.scheduling.Schedulers
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.webpage.Article
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.SingleEventMediatorLiveData
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult
import jp.veldalix.gamewith.internal.tracking.Tracking
import result.Result

@HiltViewModel
class GameReviewWebPageViewModel @Inject constructor(
    private val articleRepository: ArticleRepository,
    private val tracking: Tracking,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Set by both fetching and toggling.
     */
    private val favoriteStatus = MutableLiveData<Boolean>()
    val favoriteStatusLiveData: LiveData<Boolean>
        get() = favoriteStatus

    /**
     * Set only after a toggle succeeds, so observers can tell user-driven changes apart from
     * fetched status.
     */
    private val favoriteUpdates = SingleEventMediatorLiveData<Boolean>()
    val favoriteUpdatesLiveData: LiveData<Boolean>
        get() = favoriteUpdates

    /**
     * Keys are the exact `articleUrl` strings given to `cacheArticle`; caching a URL again
     * replaces the earlier article.
     */
    private val articlesByUrl = mutableMapOf<String, Article>()

    /**
     * A URL the factory does not treat as official emits nothing, so `favoriteStatus` keeps its
     * previous value. A repository error sets it to false and is logged.
     */
    fun fetchFavoriteStatus(url: String) {
        val disposable = Single.create<Boolean> { emitter ->
            val officialWebPageUrl = OfficialWebPageUrl.factory.createIfOfficialString(url) ?: return@create
            emitter.onSuccess(
                articleRepository.getArticle(Article.Id(officialWebPageUrl)) != null
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                favoriteStatus.value = it
            }, {
                favoriteStatus.value = false
                Logger2.logThrowable(it)
            })
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun cacheArticle(title: String?, articleUrl: String, thumbnailUrl: String?) {
        // When `Article.create` returns null, nothing is cached and later toggles for this URL
        // return early.
        val article = Article.create(articleUrl, title, thumbnailUrl) ?: return
        articlesByUrl[articleUrl] = article
    }

    fun toggleFavoriteStatus(articleUrl: String) {
        val article = articlesByUrl[articleUrl] ?: return

        // Only an explicit "not favorite" state leads to adding; an unknown state removes
        val isFavorite = favoriteStatusLiveData.value?.not() ?: false

        if (isFavorite) {
            tracking.event().trackWebViewBookmarkAdd(Uri.parse(article.url.value))
        } else {
            tracking.event().trackWebViewBookmarkRemove(Uri.parse(article.url.value))
        }

        Single.create<Boolean> { emitter ->
            if (isFavorite) {
                articleRepository.saveArticle(article)
            } else {
                // A non-official URL emits nothing, so neither live data changes even though the
                // removal event was already tracked above.
                val officialWebPageUrl = OfficialWebPageUrl.factory.createIfOfficialString(article.url.value) ?: return@create
                articleRepository.clearArticle(Article.Id(officialWebPageUrl))
            }

            emitter.onSuccess(isFavorite)
        }.subscribeOn(Schedulers.io())
            .singleToResult(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result is Result.Success) {
                    // On success the new state goes to both live data; failures leave them
                    // unchanged.
                    result.data?.let {
                        favoriteStatus.value = it
                        favoriteUpdates.setValue(it)
                    }
                }
            }
            .let { disposables.add(it) }
    }

    fun saveIxteTro(articleUrl: String) {
        val article = articlesByUrl[articleUrl] ?: return
        // Only errors are handled, by logging; nothing is published to the live data.
        articleRepository.updateArticle(article)
            .subscribe({}, {
                Logger2.logThrowable(it)
            })
            .let { disposables.add(it) }
    }
}
