/*
 * Hosts the search list screen. It attaches the history-and-ranking adapter to the RecyclerView
 * and feeds it walkthrough rankings and saved history from the view models. It also saves a
 * keyword to history once its search succeeds. The adapter must be attached in
 * initWalkthroughRankingRecyclerView before the history observer runs, since that observer looks
 * the adapter up from the RecyclerView. History taps resubmit the query through the activity's
 * SearchView, and ranking taps open the article URL.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSelectedGameSearchListBinding
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import result.Result

@AndroidEntryPoint
class SelectedGameSearchListFragment : SelectedGameSearchListFragmentHiltBase() {

    companion object {
        fun create(): SelectedGameSearchListFragment {
            return SelectedGameSearchListFragment()
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: FragmentSelectedGameSearchListBinding

    private val viewModel: SelectedGameSearchListViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.selected_game_seach_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWalkthroughRankingRecyclerView()
        
        // 検索結果を受け取ったら履歴保存
        viewModel.state.observe(viewLifecycleOwner, FunctionObserver { searchState: BaseSearchListViewModel.SearchState? ->
            if (searchState != null && searchState.lastPaginationResult is Result.Success) {
                // Every state emission whose latest page load succeeded saves that state's
                // keyword, so the same keyword can be saved more than once.
                viewModel.saveSearchHistory(searchState.keyword)
            }
        })
        
        // 検索履歴を読み込み
        viewModel.loadSearchHistory()
        
        // 検索履歴の監視
        viewModel.searchHistory.observe(viewLifecycleOwner, FunctionObserver { searchHistory: List<String>? ->
            if (searchHistory != null) {
                // If the adapter is missing or of another type, the cast gives null and this
                // history update is dropped.
                val adapter = binding.firstList.adapter as? SelectedGameInformationAdapter
                adapter?.updateSearchHistory(searchHistory)
            }
        })
    }

    private fun initWalkthroughRankingRecyclerView() {
        binding.firstList.layoutManager = LinearLayoutManager(requireContext())

        val adapter = SelectedGameInformationAdapter(R.string.search,
            object: SelectedGameInformationAdapter.SelectedGameOnItemClickListener {
                // Passing true to setQuery submits the query, so a history tap re-runs the search
                // as well as filling the bar.
                override fun onSearchQuerySelected(query: String) {
                    // 先に検索バーのテキストを更新
                    activity?.findViewById<SearchView>(R.id.search_view)?.let { searchView ->
                        searchView.setQuery(query, true)  // 検索バーにテキストを設定して検索実行
                    }
                    // Runs after the query is set, and the tap is still tracked when no SearchView
                    // is found.
                    tracking.event().trackSearchHistoryTap(query)
                }

                override fun onItemClick(item: SearchResultArticle) {
                    screenRouter.openUrlOrWebView(requireContext(), item.url)
                    tracking.event().trackSearchWalkthroughRankingTap()
                }
            }
        )
        binding.firstList.adapter = adapter
        
        // 攻略ランキングの監視
        searchViewModel.walkthroughRankingLiveData.observe(viewLifecycleOwner, FunctionObserver { result: Result<*>? ->
            if (result is Result.Success) {
                // Only successful results replace the list, and other results leave the previous
                // rankings on screen. The cast is unchecked, so every element is assumed to be a
                // SearchResultArticle.
                @Suppress("UNCHECKED_CAST")
                adapter.setData(result.data as List<SearchResultArticle>)
            }
        })
    }

    override fun getThumbnailType(): ThumbnailType {
        return ThumbnailType.RECTANGLE
    }

    /**
     * Gives the base class this fragment's own view model, which viewModels() scopes to this
     * fragment.
     */
    override fun getSearchListViewModel(): BaseSearchListViewModel {
        return viewModel
    }
}
