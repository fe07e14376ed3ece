/*
 * Feeds a RecyclerView with a flat row list built from search articles. setData copies the
 * articles, rebuildItems turns them into an optional header row followed by one row per article,
 * and each row's kind picks its view holder. Subclasses can override rebuildItems and use items,
 * data and layoutId directly. Article taps go to the OnItemClickListener given at construction.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LabelBinding
import app.databinding.SimpleItemBinding
import app.image.loadRoundedImageRadius
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show

open class InformationAdapter(
    protected val layoutId: Int,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inner so that bind can reach the adapter's onItemClickListener; the click listener is set
     * again on every bind, so a recycled holder reports its current item.
     */
    private inner class ArticleViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        private val binding = SimpleItemBinding.bind(view)

        private val thumbnailSize = view.resources.getDimensionPixelOffset(R.dimen.home_thumbnail_size)

        fun bind(item: SearchResultArticle) {
            val context = itemView.context

            binding.subtitleView.text = item.title

            // A null or blank description hides the second text view instead of leaving it empty.
            if (item.description.isNullOrBlank()) {
                binding.titleView.hide()
            } else {
                binding.titleView.show()
                binding.titleView.text = item.description
            }

            // A missing timestamp sets the text to null, so the field shows empty.
            binding.valueView.text =
                item.timestamp?.format(context.getString(R.string.timestamp_format_yyyymmddhhmm))

            binding.iconView.loadRoundedImageRadius(
                item.thumbnail,
                thumbnailSize
            )

            itemView.setOnClickListener { onItemClickListener.onItemClick(item) }
        }
    }

    private class HeaderViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        private val binding = LabelBinding.bind(view)

        fun bindHeader(item: IntSearchEvent) {
            // The header's value is layoutId, and it is used here as a string resource id, as with
            // the header text id the fragment passes in.
            binding.label.setText(item.value)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: SearchResultArticle)
    }

    protected val items = mutableListOf<SearchRow>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The kind must be 1 for an article or 2 for a header; onCreateViewHolder throws on
        // anything else.
        return items[position].kind
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe casts mean a row whose holder type does not match is left unbound rather than
        // crashing.
        when (val item = items[position]) {
            is SearchResultArticle -> {
                (holder as? ArticleViewHolder)?.bind(item)
            }
            is IntSearchEvent -> {
                (holder as? HeaderViewHolder)?.bindHeader(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                ArticleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.simple_item, parent, false)
                )
            }
            2 -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.label, parent, false)
                )
            }
            else -> {
                throw IllegalStateException("unknown viewType:" + viewType)
            }
        }
    }

    protected val data = mutableListOf<SearchResultArticle>()

    fun setData(data: List<SearchResultArticle>) {
        this.data.clear()
        this.data.addAll(data)

        rebuildItems()
    }

    /**
     * Example: three articles give four rows, with the header at position 0 and the articles at 1
     * to 3; an empty list gives zero rows. The whole list is redrawn after each rebuild.
     */
    protected open fun rebuildItems() {
        items.clear()
        // The header row is shown only when there is at least one result
        if (data.isNotEmpty()) {
            items.add(IntSearchEvent(layoutId))
        }
        items.addAll(data)
        notifyDataSetChanged()
    }
}
