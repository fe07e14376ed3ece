/*
 * Shows a rectangle-thumbnail search list and a separate news list. Paging for the main list comes
 * from NormalSearchListViewModel, handed to the base class through getSearchListViewModel. The
 * news list is filled from the base class's searchViewModel.newsLiveData. Tapping a news item
 * tracks the tap and opens its URL through screenRouter.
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
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.observeNonNull
import result.Result

@AndroidEntryPoint
class NormalSearchListFragment : NormalSearchListFragmentHiltBase() {
    companion object {
        fun newInstance(): NormalSearchListFragment {
            return NormalSearchListFragment()
        }
    }

    private val viewModel by viewModels<NormalSearchListViewModel>()
    /**
     * Assigned in onCreateView and read in initNewsRecycler, so nothing may touch it before the
     * view is inflated.
     */
    private lateinit var binding: FragmentSearchListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.normal_seach_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView so that viewLifecycleOwner is available for the
        // observer below.
        initNewsRecycler()
    }

    private fun initNewsRecycler() {
        binding.topList.layoutManager = LinearLayoutManager(requireContext())

        val adapter =
            InformationAdapter(R.string.SearchResultNews, object : InformationAdapter.OnItemClickListener {
                override fun onItemClick(item: SearchResultArticle) {
                    // Records the tap with the article URL and a fixed screen label before
                    // navigating away.
                    tracking.event().trackSearchNewsTap(item.url, "すべてのゲームのみの検索画面")
                    screenRouter.openUrlOrWebView(
                        requireContext(),
                        item.url
                    )
                }
            })

        binding.topList.adapter = adapter

        // Bound to viewLifecycleOwner, so observation ends with the view. Results other than
        // Success are ignored, which leaves the last list shown.
        searchViewModel.newsLiveData.observeNonNull(viewLifecycleOwner) {
            if (it is Result.Success) {
                adapter.setData(it.data)
            }
        }
    }

    /**
     * Gives the base class this fragment's own view model, so its paging and tracking overrides
     * are the ones used.
     */
    override fun getSearchListViewModel(): BaseSearchListViewModel {
        return viewModel
    }

    override fun getThumbnailType(): ThumbnailType = ThumbnailType.RECTANGLE
}
