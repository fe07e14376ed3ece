/*
 * Holds paged search results for one keyword in a single non-null LiveData, and loads pages
 * through requestPage, which subclasses supply. updateKeyword and refresh cancel pending requests,
 * reset the state to its defaults while keeping the keyword, and start a first-page search.
 * loadNextPage then continues from the stored pagination marker until a loaded page has no
 * next-page marker. Each request result is turned into a Result and copied into the state, and
 * successful pages are appended to the accumulated article list. The first page's count and
 * article taps are reported through tracking.
 */
package jp.veldalix.gamewith.presentation.screen.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.NonNullLiveData
import jp.veldalix.gamewith.internal.extensions.io.reactivex.singleToResult
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.BottomTabType
import app.model.article.SearchArticle
import app.model.article.SearchItem
import io.reactivex.Single
import result.Result
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread

abstract class BaseSearchListViewModel(
    protected val tracking: Tracking
) : ViewModel() {

    /**
     * Read lazily, so every tap event reports the tab that was current when this was first
     * accessed, not the tab at the time of the tap.
     */
    protected val bottomTab by lazy { BottomTabType.fromKey(AppConfig.CurrentBottomTab.currentTab) }

    val state: LiveData<SearchState> get() = _state

    private val disposables: CompositeDisposable = CompositeDisposable()
    private val initialState: SearchState = SearchState()
    /**
     * The non-null wrapper lets the code read _state.value without null checks; it starts from the
     * default state, whose keyword is empty.
     */
    private val _state: NonNullLiveData<SearchState> = NonNullLiveData(initialState)
    data class SearchState(
        val keyword: String = "",
        val allArticleList: List<SearchArticle> = listOf(),
        val lastPaginationResult: Result<SearchItem> = Result.Empty(),
        val latestPagination: SearchItem = SearchItem.Placeholder()
    ) {
        // True when a page has been loaded and it has no next page
        val isLastPage
            get() = latestPagination is SearchItem.ItemPair && latestPagination.third == null
    }

    abstract val keyword: String
    abstract val screenName: String

    /**
     * Gets the previous marker, which is Placeholder before the first page, and returns the next
     * page; the caller reads ItemPair.first as the articles and isLastPage reads third as the
     * next-page marker.
     */
    abstract fun requestPage(keyword: String, latestPagination: SearchItem): Single<SearchItem>

    abstract fun trackSearchResults(keyword: String, count: Int)

    private fun search(isFirstPage: Boolean) {
        val currentState = _state.value

        // A request still marked loading blocks a second one, so repeated loadNextPage calls
        // during a scroll send only one request.
        if (currentState.lastPaginationResult.isLoading) {
            return
        }

        val keyword = _state.value.keyword
        if (keyword.isEmpty()) {
            return
        }

        // Every branch copies currentState, the snapshot taken before the request, not whatever
        // the state holds when the result arrives.
        val disposable = requestPage(keyword, currentState.latestPagination).singleToResult(mainThread())
            .subscribe { result ->
                when (result) {
                    is Result.CompleteState -> _state.value =
                        currentState.copy(lastPaginationResult = result)
                    is Result.Success -> {
                        val newItems = when (result.data) {
                            is SearchItem.Placeholder -> emptyList()
                            is SearchItem.ItemPair -> result.data.first as List<SearchArticle>
                        }
                        // Appends to the earlier pages: 20 loaded articles plus a page of 20 gives
                        // 40.
                        val allItems = currentState.allArticleList.toMutableList().apply {
                            addAll(newItems)
                        }.toList()

                        _state.value = currentState.copy(
                            allArticleList = allItems,
                            lastPaginationResult = result,
                            latestPagination = result.data
                        )
                        // Only a first-page search is tracked; the list was just reset, so the
                        // count is that page's size.
                        if (isFirstPage) {
                            trackSearchResults(keyword, _state.value.allArticleList.size)
                        }
                    }

                    is Result.Failure -> _state.value = currentState.copy(lastPaginationResult = result)
                    is Result.Empty -> _state.value = currentState.copy(lastPaginationResult = result)
                }
            }
        // Kept so that restartSearch and onCleared can dispose the subscription.
        disposables.add(disposable)
    }

    private fun restartSearch() {
        if (_state.value.keyword.isEmpty()) return
        // Pending requests are disposed before the reset, so a page for an old keyword cannot
        // overwrite the new state.
        disposables.clear()
        // Clears the list, result and marker so the next request starts from Placeholder.
        _state.value = initialState.copy(keyword = _state.value.keyword)
        search(true)
    }

    private fun loadNextPageIfAvailable() {
        // Placeholder means no first page has loaded, so there is nothing to continue from.
        if ((_state.value.latestPagination is SearchItem.Placeholder) || _state.value.isLastPage) return
        search(false)
    }

    fun onArticleClick(article: SearchArticle) = trackArticleClick(article)

    private fun trackArticleClick(article: SearchArticle) {
        val allArticles = _state.value.allArticleList
        // Matches by itemId so that the reported index is the article's position in the
        // accumulated list; an article not found in the list is not tracked.
        val item = allArticles.firstOrNull { it.itemId == article.itemId } ?: return
        val index = allArticles.indexOf(item)
        // keyword here is the subclass's abstract property, not the keyword stored in the state.
        tracking.event().trackSearchResultTap(index, article.title, keyword, bottomTab, screenName)
    }

    open fun updateKeyword(keyword: String) {
        // Repeating the same keyword does nothing, so there is no reset and no new request.
        if (keyword == _state.value.keyword) return

        // The keyword is stored before restartSearch because that method returns early on an empty
        // keyword; an empty keyword therefore clears the results without searching.
        _state.value = initialState.copy(keyword = keyword)
        restartSearch()
    }

    fun loadNextPage() {
        loadNextPageIfAvailable()
    }

    fun refresh() {
        restartSearch()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops result callbacks from writing state after the ViewModel is cleared.
        disposables.clear()
    }
}
