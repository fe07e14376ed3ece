/*
 * Shows one page of stored articles, either history or bookmarks, picked by a serialized argument
 * that the companion factories set. onCreate reads that argument and hands the type to the view
 * model. onCreateView builds the list, sets the empty message, starts observing and asks the view
 * model to load. The view model's items and removedIndex streams drive the adapter and switch
 * between the list and the empty container, while taps are resolved to URLs through the view model
 * and passed to the host.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock.page

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.articleStock.page.adapter.ArticleStockPageAdapter

@AndroidEntryPoint
class ArticleStockPageFragment : HiltArticleStockPageFragment(), ArticleStockPageAdapter.OnItemClickListener {

    private val viewModel: ArticleStockPageViewModel by viewModels()
    private lateinit var adapter: ArticleStockPageAdapter
    /**
     * Holds the host context, assigned in onAttach before any tap can reach onItemClick.
     */
    private lateinit var listener: OnItemClickListener
    private lateinit var binding: ListBinding

    interface OnItemClickListener {
        fun onArticleOpened(articleUrl: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement OnItemClickListener throws at once, so this
        // page works only inside such a host.
        listener = if (context is OnItemClickListener) {
            context
        } else {
            throw ClassCastException("context not implement ArticleStockPageFragment.OnItemClickListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing bundle, a missing key or a value of another type all fall back to BOOKMARK.
        val viewType: Companion.ViewType = arguments
            ?.getSerializable("view_type_key") as? Companion.ViewType
            ?: Companion.ViewType.BOOKMARK

        // Only HISTORY passes through unchanged, and every other case is stored as BOOKMARK.
        when (viewType) {
            Companion.ViewType.HISTORY -> {
                viewModel.setViewType(Companion.ViewType.HISTORY)
            }
            else -> {
                viewModel.setViewType(Companion.ViewType.BOOKMARK)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.article_stock_fragment, container, false)

        setupRecyclerView(binding.recyclerView)
        // Reads viewModel.isHistory, so it relies on the view type already set in onCreate.
        setEmptyMessage(binding.emptyTextView)

        // Observers are bound to viewLifecycleOwner, so they stop when this view is destroyed,
        // even if the fragment itself stays.
        observeViewModel()

        viewModel.loadCurrentList()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and passes the hosting activity to the view model.
        viewModel.share(requireActivity())
    }

    override fun onItemClick(index: Int) {
        // If no URL exists for the index, the tap does nothing. Otherwise the host opens the URL
        // and a URL event is sent.
        viewModel.getUrlAt(index)?.also { url ->
            listener.onArticleOpened(url)
            viewModel.sendUrlEvent(url)
        }
    }

    override fun onThumbnailClick(index: Int) {
        // Sends a URI event and asks the view model to delete the item. The row itself is removed
        // later, when removedIndex reports the index.
        viewModel.getUrlAt(index)?.also { url ->
            viewModel.sendUriEvent(Uri.parse(url))
            viewModel.deleteItem(index)
        }
    }

    private fun setupRecyclerView(listView: RecyclerView) {
        listView.setHasFixedSize(true)
        listView.layoutManager = LinearLayoutManager(requireContext())
        adapter = ArticleStockPageAdapter(this)
        listView.adapter = adapter
        val padding = listView.resources.getDimensionPixelOffset(R.dimen.normal_margin)
        // Integer division, so a 16px margin gives 8 and a 15px margin gives 7.
        val halfPadding = padding / 2
        listView.addItemDecoration(ItemSpacingDecoration(padding, halfPadding, listView))
    }

    private fun setEmptyMessage(textView: TextView) {
        @StringRes val id = if (viewModel.isHistory) {
            R.string.history_is_empty
        } else {
            R.string.there_are_no_article_records
        }
        textView.text = getString(id)
    }

    private fun observeViewModel() {
        viewModel.items.observe(viewLifecycleOwner) {
            // Null values are ignored. An empty list shows the empty container without clearing
            // the adapter.
            it?.also { items ->
                if (items.isEmpty()) {
                    showEmpty()
                } else {
                    showList()
                    adapter.setItems(items)
                }
            }
        }
        viewModel.removedIndex.observe(viewLifecycleOwner) {
            it?.also { index ->
                adapter.removeItem(index)
                // Switches to the empty view once the last row is removed.
                if (adapter.itemCount == 0) {
                    showEmpty()
                }
            }
        }
    }

    private fun showEmpty() {
        // INVISIBLE keeps the hidden view's layout space, unlike GONE.
        binding.container.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
    }

    private fun showList() {
        binding.container.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private class ItemSpacingDecoration(
        private val padding: Int,
        private val halfPadding: Int,
        private val listView: RecyclerView
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            view.layoutParams.also { params ->
                val position = (params as RecyclerView.LayoutParams).viewLayoutPosition
                outRect.left = padding
                outRect.right = padding
                // With padding 16 and half 8 over three rows, the tops are 16, 8 and 8 and the
                // bottoms are 8, 8 and 16. Gaps between rows therefore add up to 16, the same as
                // the outer edges, and a single row gets 16 on both sides.
                outRect.top = if (position == 0) padding else halfPadding
                // With no adapter the count is 0, so the last index is -1 and no row gets the full
                // bottom padding.
                outRect.bottom = if (position == (listView.adapter?.itemCount ?: 0) - 1) {
                    padding
                } else {
                    halfPadding
                }
            }
        }
    }

    companion object {
        /**
         * Stores the type under the same key that onCreate reads back.
         */
        private fun createFragment(viewType: ViewType) = ArticleStockPageFragment().apply {
            arguments = Bundle().apply {
                putSerializable("view_type_key", viewType)
            }
        }

        fun newBookmarkFragment(): ArticleStockPageFragment = createFragment(ViewType.BOOKMARK)

        fun newHistoryFragment(): ArticleStockPageFragment = createFragment(ViewType.HISTORY)

        enum class ViewType {
            HISTORY,
            BOOKMARK
        }
    }
}
