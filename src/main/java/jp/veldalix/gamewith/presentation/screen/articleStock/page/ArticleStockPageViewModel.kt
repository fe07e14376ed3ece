/*
 * Backs one page of the article stock screen, which shows either the history list or the favorites
 * list, depending on the view type set before loading. loadCurrentList reads articles from the
 * repository on the io scheduler, keeps them in articles for index lookups and posts title and
 * thumbnail item models to items. deleteItem finds the URL at an index and removes it through the
 * repository. On success, on the main thread, it drops that entry from articles and publishes the
 * index through removedIndex. The view type also picks which tracking events are sent, and every
 * subscription is held in one CompositeDisposable that is cleared in onCleared.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock.page

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.article.ArticleStockPageItemViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import app.scheduling.Schedulers
import javax.inject.Inject
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.webpage.Article
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.articleStock.page.ArticleStockPageFragment.Companion.ViewType

@HiltViewModel
class ArticleStockPageViewModel
@Inject
constructor(
    private val repository: ArticleRepository,
    private val tracking: Tracking
) : ViewModel() {
    // Filled from the io thread with postValue, so observers receive the list on the main thread.
    private val mutableItems = MutableLiveData<List<ArticleStockPageItemViewModel>>()

    val items: LiveData<List<ArticleStockPageItemViewModel>>
        get() = mutableItems

    // Holds the position just removed from articles so the view can drop the same row; it is set
    // only after the repository call succeeds.
    private val mutableRemovedIndex = MutableLiveData<Int>()
    // Defaults to history, so setViewType must be called before loadCurrentList for the favorites
    // list to load.
    private var viewType = ViewType.HISTORY
    // Kept in the same order as the posted items, so a row position maps straight to an article
    // here; each load replaces it as a whole.
    private var articles: MutableList<Article> = mutableListOf()

    val removedIndex: LiveData<Int>
        get() = mutableRemovedIndex

    private val disposables = CompositeDisposable()

    fun loadCurrentList() {
        if (isHistory) {
            loadHistory()
        } else {
            loadFavorites()
        }
    }

    fun setViewType(viewType: ViewType) {
        this.viewType = viewType
    }

    fun sendUriEvent(uri: Uri) {
        if (!isHistory) {
            tracking.event().trackWebViewBookmarkRemove(uri)
        }
    }

    fun sendUrlEvent(url: String) {
        if (isHistory) {
            tracking.event().trackHistoryListTransit(url)
        } else {
            tracking.event().trackBookmarkListTransit()
        }
    }

    fun share(activity: Activity) {
        if (isHistory) {
            tracking.screenTracking.trackHistoryListScreen(activity)
        } else {
            tracking.screenTracking.trackBookmarkListScreen(activity)
        }
    }

    fun deleteItem(index: Int) {
        // An out-of-range index gives null from getUrlAt, and a URL rejected by
        // createIfOfficialString gives null too; in either case nothing is deleted or emitted.
        getUrlAt(index)?.let { it ->
            OfficialWebPageUrl.createIfOfficialString(it)?.let { url ->
                Completable.create {
                    // History entries go through deleteArticle, while favorites go through
                    // clearArticle.
                    if (isHistory) {
                        repository.deleteArticle(Article.Id(url))
                    } else {
                        repository.clearArticle(Article.Id(url))
                    }
                    it.onComplete()
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Action {
                            // This runs on the main thread, so removedIndex can be set directly
                            // with value instead of being posted.
                            removeArticleAt(index)
                        },
                        { throwable -> Logger2.logThrowable(throwable) }
                    )
                    .let { disposables.add(it) }
            }
        }
    }

    // With three articles, an index of 3 or -1 returns null instead of throwing.
    fun getUrlAt(index: Int) = if (index in 0 until articles.size) articles[index].url.value else null

    override fun onCleared() {
        super.onCleared()
        // Disposes pending loads and deletions so their callbacks do not update this model after
        // it is cleared.
        disposables.clear()
    }

    private fun loadFavorites() {
        Single.create<List<ArticleStockPageItemViewModel>> {
            // Favorites come from getArticleList; apart from that source this matches loadHistory.
            val articles = repository.getArticleList()
            this.articles = articles.toMutableList()
            it.onSuccess(
                articles.map {
                    ArticleStockPageItemViewModel(
                        it.title.value,
                        it.thumbnail.value.toString()
                    )
                }
            )
        }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { list ->
                    mutableItems.postValue(list)
                },
                { throwable ->
                    Logger2.logThrowable(throwable)
                }
            )
            .let { disposables.add(it) }
    }

    private fun loadHistory() {
        Single.create<List<ArticleStockPageItemViewModel>> {
            // History comes from getCachedArticles, and the stored copy is later used by getUrlAt
            // and deleteItem.
            val articles = repository.getCachedArticles()
            this.articles = articles.toMutableList()
            it.onSuccess(
                articles
                    .map {
                        ArticleStockPageItemViewModel(
                            it.title.value,
                            it.thumbnail.value.toString()
                        )
                    }
            )
        }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { list ->
                    mutableItems.postValue(list)
                },
                { throwable ->
                    Logger2.logThrowable(throwable)
                }
            )
            .let { disposables.add(it) }
    }

    val isHistory: Boolean
        get() = (viewType == ViewType.HISTORY)

    private fun removeArticleAt(index: Int) {
        articles.removeAt(index)
        mutableRemovedIndex.value = index
    }
}
