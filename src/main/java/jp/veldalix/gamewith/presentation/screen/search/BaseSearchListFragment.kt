/*
 * Shows paged search results for a keyword in a RecyclerView and switches between an information
 * layout, an empty view and the result list. Subclasses supply the view model and thumbnail type.
 * onViewCreated binds the views and adapter, observes the view model's state and then calls
 * refresh. Each state is routed by its last pagination result to one show method. While resumed,
 * the keyword from the activity-scoped SearchViewModel is forwarded to the list view model, and
 * scrolling asks it for the next page.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.article.SearchArticle
import app.model.article.SearchItem
import com.newrelic.agent.android.instrumentation.Instrumented
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.observeNonNull
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.search.BaseSearchListViewModel.SearchState
import result.Result
import scroll.ScrollListenerWrapper
import javax.inject.Inject
import ui.ViewUtils

/**
 * 攻略記事などの記事タイプ検索結果画面の独自機能の差異をもろもろを吸収するための基本的なFragmentクラス
 */
@Instrumented
abstract class BaseSearchListFragment : Fragment() {
    /**
     * Subclasses pick the concrete view model; it is only read through the lazy viewModel below.
     */
    abstract fun getSearchListViewModel(): BaseSearchListViewModel
    abstract fun getThumbnailType(): ThumbnailType

    @Inject
    lateinit var tracking: Tracking
    @Inject
    lateinit var screenRouter: ScreenRouter

    /**
     * Lazy, so getSearchListViewModel runs on first use rather than while the fragment is being
     * constructed.
     */
    private val viewModel: BaseSearchListViewModel by lazy { getSearchListViewModel() }
    /**
     * Scoped to the activity, so every search list in that activity sees the same keyword.
     */
    protected val searchViewModel: SearchViewModel by activityViewModels()

    // Viewたち
    private lateinit var adapter: SearchArticleListAdapter
    private lateinit var informationLayout: ViewGroup
    private lateinit var searchResultView: RecyclerView
    private lateinit var emptyView: View
    /**
     * Nullable, and every use goes through let, so a missing loading view just skips those steps.
     */
    private var loadingView: View? = null

    /**
     * Attached to the RecyclerView in onViewCreated; each callback asks the view model for the
     * next page.
     */
    private val scrollListener = ScrollListenerWrapper { viewModel.loadNextPage() }

    /**
     * Ads are turned off, and the visible layouts are left unchanged, so only the toast tells the
     * user about the failure.
     */
    private fun showErrorState(searchState: SearchState) {
        // エラー時, adapterに最後の状態のitemsを渡して表示しなおさせる
        adapter.submitArticles(searchState.allArticleList, shouldShowAd = false, loadMoreError = false)
        Toast.makeText(requireContext(), R.string.error_article_network, Toast.LENGTH_SHORT).show()
    }

    private fun showCompleteState(searchState: SearchState) {
        adapter.submitArticles(searchState.allArticleList, shouldShowAd = true, loadMoreError = false)
        showResultList()
        // With no attached activity, the list is still shown but no screen view is tracked.
        activity?.let { activity ->
            val lastPagination = searchState.latestPagination
            // The search-result screen view is sent only when the latest pagination item is a placeholder.
            if (lastPagination is SearchItem.Placeholder) {
                tracking.screenTracking.trackSearchResultScreen(activity)
            }
        }
    }

    private fun showLoadingState(searchState: SearchState) {
        adapter.submitArticles(searchState.allArticleList, shouldShowAd = false, loadMoreError = false)
    }

    private fun showLoadMoreResult(searchState: SearchState) {
        val items = searchState.allArticleList
        val isLastPage = searchState.isLastPage
        // loadMoreError mirrors isLastPage, so the adapter gets true only once the last page is
        // reached.
        adapter.submitArticles(items, shouldShowAd = false, loadMoreError = isLastPage)
        // An empty list on the last page switches to the empty view; anything else shows the result list.
        if (isLastPage && items.isEmpty()) {
            showEmptyResults()
        } else {
            showResultList()
        }
    }

    private fun showLoadingPlaceholder() {
        ViewUtils.hide(emptyView)
        loadingView?.let { ViewUtils.show(it) }
    }

    private fun showInformationLayout() {
        ViewUtils.show(informationLayout)
        ViewUtils.hide(searchResultView)
    }

    private fun openArticleUrl(article: SearchArticle) {
        screenRouter.openUrlOrWebView(requireContext(), article.url.toString())
    }

    private fun showEmptyResults() {
        ViewUtils.show(informationLayout)
        ViewUtils.show(emptyView)
        loadingView?.let { ViewUtils.hide(it) }
    }

    private fun showResultList() {
        ViewUtils.hide(informationLayout)
        ViewUtils.hide(emptyView)
        ViewUtils.show(searchResultView)
    }

    /**
     * The click is reported to the view model before the URL is opened.
     */
    protected fun onArticleSelected(article: SearchArticle) {
        viewModel.onArticleClick(article)
        openArticleUrl(article)
    }

    override fun onPause() {
        super.onPause()
        // This matches the observer added in onResume, so repeated resumes do not stack observers
        // and keywords are ignored while paused.
        searchViewModel.keywordLiveData.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        searchViewModel.keywordLiveData.observeNonNull(viewLifecycleOwner) { keyword ->
            viewModel.updateKeyword(keyword)
            // A cleared keyword goes back to the information layout with the loading placeholder
            // instead of a result list.
            if (keyword.isEmpty()) {
                showInformationLayout()
                showLoadingPlaceholder()
            }
        }
    }

    protected open fun createAdapter(): SearchArticleListAdapter {
        return SearchArticleListAdapter(
            context = requireContext(),
            searchType = getThumbnailType(),
            onClickListener = object : SearchArticleListAdapter.OnItemClickListener {
                override fun onItemClick(article: SearchArticle) {
                    onArticleSelected(article)
                }
            })
    }

    fun scrollToTop() {
        if (isDetached) {
            return
        }
        // Viewが生成される前は何もしない
        if (!this::informationLayout.isInitialized) {
            return
        }
        // インフォメーション画面の場合はスクロールしない
        if (ViewUtils.isVisible(informationLayout)) {
            return
        }
        searchResultView.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        informationLayout = view.findViewById(R.id.information_layout)
        searchResultView = view.findViewById(R.id.search_result)
        emptyView = view.findViewById(R.id.empty_view)
        loadingView = view.findViewById(R.id.search_loading_view)

        adapter = createAdapter()
        searchResultView.layoutManager = LinearLayoutManager(searchResultView.context)
        searchResultView.adapter = adapter
        searchResultView.addOnScrollListener(scrollListener)

        // Result.Success means a page was appended. CompleteState is the only case that shows ads
        // and may track the screen view.
        viewModel.state.observeNonNull(viewLifecycleOwner) {
            when (it.lastPaginationResult) {
                is Result.Empty -> showLoadingState(it)
                is Result.CompleteState -> showCompleteState(it)
                is Result.Failure -> showErrorState(it)
                is Result.Success -> showLoadMoreResult(it)
            }
        }

        // This runs after the observer is registered, so the first state from the refresh is
        // rendered.
        viewModel.refresh()
    }
}
