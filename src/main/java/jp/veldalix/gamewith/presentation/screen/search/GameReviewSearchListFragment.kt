/*
 * Shows game review search results as a list: the fragment inflates its layout, installs a
 * GameReviewInformationAdapter on the list, and feeds that adapter from two LiveData sources.
 * Articles come from searchViewModel.newsLiveData. Platform data comes from
 * GameReviewSearchListViewModel, which is asked to load once the view exists. Article taps and
 * link clicks are opened through screenRouter, and article taps are also tracked.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListBaseBinding as FragmentSearchListBinding
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import result.Result

@AndroidEntryPoint
class GameReviewSearchListFragment : HiltGameReviewSearchListFragment() {

    private val gameReviewSearchListViewModel: GameReviewSearchListViewModel by viewModels()

    override fun getSearchListViewModel(): BaseSearchListViewModel =
        gameReviewSearchListViewModel

    private lateinit var binding: FragmentSearchListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.game_review_seach_list, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the platform observer below is registered, because that observer finds
        // the adapter by casting binding.primaryList.adapter and silently drops the update if no
        // adapter is set yet.
        initNewsRecycler()

        gameReviewSearchListViewModel.loadPlatformSearchList()
        gameReviewSearchListViewModel.getLiveData().observe(
            viewLifecycleOwner,
            FunctionObserver {
                // Null platform data is ignored, leaving whatever the adapter already shows.
                it ?: return@FunctionObserver

                (binding.primaryList.adapter as? GameReviewInformationAdapter)?.setPlatformSearchList(it)
            }
        )
    }

    override fun getThumbnailType(): ThumbnailType {
        return ThumbnailType.SQUARE
    }

    private fun initNewsRecycler() {
        binding.primaryList.layoutManager = LinearLayoutManager(requireContext())

        val adapter =
            GameReviewInformationAdapter(
                tracking,
                R.string.search_header_pickup_articles,
                object :
                    GameReviewInformationAdapter.GameReviewOnItemClickListener {
                    override fun onItemClick(item: SearchResultArticle) {
                        // Only article taps are tracked, with the item URL and a fixed screen
                        // label; plain URL clicks below open without tracking.
                        tracking.event().trackSearchNewsTap(
                            item.url,
                            "レビューの検索画面"
                        )
                        screenRouter.openUrlOrWebView(requireContext(), item.url)
                    }

                    override fun onUrlClick(url: String) {
                        screenRouter.openUrlOrWebView(requireContext(), url)
                    }
                }
            )
        binding.primaryList.adapter = adapter

        searchViewModel.newsLiveData.observe(viewLifecycleOwner, FunctionObserver {
            // Loading and error results leave the current list in place; only a success replaces
            // the adapter's data.
            if (it is Result.Success) {
                adapter.setData(it.data)
            }
        })
    }

    companion object {
        fun newInstance(): GameReviewSearchListFragment = GameReviewSearchListFragment()
    }
}
