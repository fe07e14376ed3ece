/*
 * Holds the right side menu's item list. Two repository streams, bookmarks and history, each
 * capped at five articles, are subscribed off the main thread and delivered on it. Each emission
 * replaces its cached list and rebuilds the whole item list into LiveData. The lifecycle owner's
 * onCreate starts both streams, and onDestroy clears the subscriptions. The list always has the
 * same shape: history header, history rows or an empty row, bookmark header, bookmark rows or an
 * empty row, then one RightSideMenuSwitchingProvider.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.scheduling.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import jp.veldalix.gamewith.domain.model.webpage.Article
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.tracking.Tracking

@HiltViewModel
class RightSideMenuViewModel @Inject constructor(
    private val articleRepository: ArticleRepository,
    private val tracking: Tracking
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Last emitted lists, written only on the main thread by the subscribers and read by
     * buildItems.
     */
    private val historyArticles: MutableList<Article> = mutableListOf()
    private val bookmarkArticles: MutableList<Article> = mutableListOf()

    private val items = MutableLiveData<List<ArticleListItem>>()

    private val disposables = CompositeDisposable()

    private fun loadBookmarkArticles() {
        articleRepository
            .observeArticleBookmarkList(DISPLAY_ARTICLE_COUNT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                it.subscribe(
                    {
                        // The list is replaced rather than appended, so each emission is taken as
                        // the full current list. Errors are only logged, and they end that stream.
                        bookmarkArticles.clear()
                        bookmarkArticles.addAll(it)
                        buildItems()
                    }, { Logger2.logThrowable(it) })
            }
            .let { disposables.add(it) }
    }

    private fun loadHistoryArticles() {
        articleRepository
            .observeIxteTroList(DISPLAY_ARTICLE_COUNT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                it.subscribe(
                    {
                        historyArticles.clear()
                        historyArticles.addAll(it)
                        buildItems()
                    }, { Logger2.logThrowable(it) })
            }
            .let { disposables.add(it) }
    }

    private fun buildItems() {
        // The list is rebuilt from scratch on every call. With 2 history and 0 bookmark articles
        // it yields header(false), 2 content rows, header(true), one empty row and the switching
        // row, 6 items in all.
        items.value = mutableListOf<ArticleListItem>().also { list ->
            historyArticles.isEmpty().let { empty ->
                list.add(
                    ArticleListHeaderItem(
                        ArticleListType.HISTORY,
                        empty
                    )
                )

                if (empty) {
                    list.add(ArticleListEmptyItem(ArticleListType.HISTORY))
                } else {
                    list.addAll(historyArticles.map { ArticleListContentItem(ArticleListType.HISTORY, it) })
                }
            }

            bookmarkArticles.isEmpty().let { empty ->
                list.add(
                    ArticleListHeaderItem(
                        ArticleListType.BOOKMARK,
                        empty
                    )
                )

                if (empty) {
                    list.add(ArticleListEmptyItem(ArticleListType.BOOKMARK))
                } else {
                    list.addAll(bookmarkArticles.map { ArticleListContentItem(ArticleListType.BOOKMARK, it) })
                }
            }

            list.add(RightSideMenuSwitchingProvider())
        }
    }

    /**
     * Exposed as read-only LiveData so that only this class sets values.
     */
    fun getItems(): LiveData<List<ArticleListItem>> = items

    fun trackMenuEvent() {
        tracking.event().trackDrawerBookmarkTransit()
    }

    fun trackUrlEvent(url: String) {
        tracking.event().trackDrawerHistoryTransit(url)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loadBookmarkArticles()
        loadHistoryArticles()
        // Publishes an immediate list of both headers, both empty rows and the switching row,
        // because the loads deliver on the main thread only after this method returns.
        buildItems()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // This stops the subscriptions from writing to items after the owner is gone. Clearing
        // keeps the CompositeDisposable usable, so loads started by a later owner still deliver.
        disposables.clear()
        Bus.unregister(this)
    }

    companion object {
        /**
         * Upper bound passed to both repository queries.
         */
        private const val DISPLAY_ARTICLE_COUNT = 5
    }
}
