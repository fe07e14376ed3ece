/*
 * RecyclerView adapter for the full-screen news list, reusing the widget's row layout. It keeps
 * its own list, which replaceItems swaps out in full before redrawing every row. Each
 * ItemViewHolder looks up its row views once, and bind fills them from a News item and routes taps
 * to the listener passed to the adapter.
 */
package jp.veldalix.gamewith.presentation.widget.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.image.loadRoundedImageRadius
import app.news.format.labelResId
import jp.veldalix.gamewith.domain.model.review.news.News

class NewsWidgetViewMoreAdapter(private val onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<News> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(jp.veldalix.gamewith.R.layout.widget_item_news, parent, false)
                .apply {
                    // The layout is shared with the widget rows, so its height is overridden here
                    // to let list rows size to their content.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        bindItem(holder as ItemViewHolder, position)
    }

    fun bindItem(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not affect it. notifyDataSetChanged redraws every row without item animations.
     */
    fun replaceItems(news: List<News>) {
        items.clear()
        items.addAll(news)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView: TextView = view.findViewById(jp.veldalix.gamewith.R.id.title)
        private val subtitleView: TextView = view.findViewById(jp.veldalix.gamewith.R.id.labelText)
        private val dateView: TextView = view.findViewById(jp.veldalix.gamewith.R.id.date)
        private val iconView: ImageView = view.findViewById(jp.veldalix.gamewith.R.id.labelIcon)
        private val thumbnailView: ImageView = view.findViewById(jp.veldalix.gamewith.R.id.thumbnail)

        fun bind(item: News) {
            val context = itemView.context

            titleView.text = item.title.value

            subtitleView.text = item.label.value
            dateView.text =
                item.updatedAt.format(context.getString(jp.veldalix.gamewith.R.string.timestamp_format_yyyymmddhhmm))

            // Uses the same label-to-colour mapping as the widget, so the icon tint matches in
            // both places.
            val color = ContextCompat.getColor(context, item.label.labelResId())
            iconView.setColorFilter(color)

            val thumbnail = item.thumbnail.value.toString()
            // The value passed to loadRoundedImageRadius is the thumbnail radius dimension, in
            // pixels.
            val width = context.resources.getDimensionPixelOffset(jp.veldalix.gamewith.R.dimen.news_item_thumbnail_radius)
            thumbnailView.loadRoundedImageRadius(thumbnail, width)

            // The listener is set again on each bind, so a recycled holder always reports the item
            // it currently shows.
            itemView.setOnClickListener {
                onItemClickListener.onItemClick(item)
            }
        }
    }

    /**
     * Callback supplied by the adapter's owner; it receives the News item whose row was tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(news: News)
    }
}
