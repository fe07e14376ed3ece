/*
 * Shows search history above a list of articles in one RecyclerView. The history is kept here, the
 * articles come from the parent adapter's data, and rebuildItems flattens both into items. Rows of
 * view type 0 are built and bound here as one history block, and every other row falls back to the
 * parent adapter. Taps on history entries go to onSearchQuerySelected, separately from the
 * parent's article clicks.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SimpleListBinding
import app.databinding.TitleBinding
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import jp.veldalix.gamewith.R

class SelectedGameInformationAdapter(
    layoutId: Int,
    private val onItemClickListener: SelectedGameOnItemClickListener
) : InformationAdapter(layoutId, onItemClickListener) {

    interface SelectedGameOnItemClickListener : OnItemClickListener {
        fun onSearchQuerySelected(query: String)
    }

    private val historyList = mutableListOf<String>()

    /**
     * The history row always comes first, then a heading row only when there is data, then the
     * data itself. For example, 2 queries and 3 articles give 5 items, and no articles give just
     * 1.
     */
    override fun rebuildItems() {
        items.clear()
        items.add(SearchHistoryItem(historyList))
        
        if (data.isNotEmpty()) {
            items.add(IntSearchEvent(layoutId))
        }
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Replaces the stored queries rather than appending to them, then rebuilds so the history row
     * shows the new list.
     */
    fun updateSearchHistory(searchHistory: List<String>) {
        historyList.clear()
        historyList.addAll(searchHistory)
        rebuildItems()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_list, parent, false)
            SearchHistoryViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A holder that is not a history holder is left unbound by the safe cast instead of
        // throwing.
        if (item is SearchHistoryItem) {
            (holder as? SearchHistoryViewHolder)?.bind(item)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    private inner class SearchHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val inflater = LayoutInflater.from(view.context)
        private val binding = SimpleListBinding.fromView(view)

        fun bind(searchHistoryItem: SearchHistoryItem) {
            val searchHistory = searchHistoryItem.searchHistory
            
            // With no queries, the placeholder text shows and the row container is hidden.
            if (searchHistory.isEmpty()) {
                binding.emptyText.show()
                binding.container.hide()
            } else {
                binding.emptyText.hide()
                binding.container.show()
                // Clears rows from an earlier bind, because a recycled holder would otherwise
                // stack duplicate entries.
                binding.container.removeAllViews()

                // Each query gets its own inflated row, not attached at inflate time because
                // addView attaches it below.
                searchHistory.forEach { query ->
                    val titleBinding = TitleBinding.inflate(inflater, binding.container, false)
                    titleBinding.titleText.text = query
                    titleBinding.root.setOnClickListener {
                        onHistoryItemClick(this@SelectedGameInformationAdapter, query, it)
                    }
                    binding.container.addView(titleBinding.root)
                }
            }
        }

        private fun onHistoryItemClick(adapter: SelectedGameInformationAdapter, text: String, view: View) {
            adapter.onItemClickListener.onSearchQuerySelected(text)
        }
    }
}
