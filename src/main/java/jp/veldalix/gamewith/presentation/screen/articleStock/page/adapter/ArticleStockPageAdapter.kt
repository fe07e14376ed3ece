/*
 * Shows article stock items in a RecyclerView, with each row binding an item model and loading its
 * thumbnail with rounded left corners. setItems replaces the whole list, while removeItem drops
 * one row and rebinds the rows after it. Rebinding keeps the positions captured by their click
 * handlers current. Clicks on a row and on its icon are reported to the listener by position.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.article.ArticleStockPageItemViewModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.databinding.IconTextBinding
import app.image.loadRoundedImageWithCorner
import jp.veldalix.gamewith.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ArticleStockPageAdapter(
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<ArticleStockPageAdapter.ArticleStockViewHolder>() {
    private val items = mutableListOf<ArticleStockPageItemViewModel>()

    /**
     * Reads the thumbnail size and corner radius once per holder, in pixels, from dimension
     * resources.
     */
    class ArticleStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The non-null assertion throws if the inflated layout is not a data binding layout.
        val binding: IconTextBinding = DataBindingUtil.bind(itemView)!!
        val thumbnailWidth: Int = itemView.resources.getDimensionPixelOffset(R.dimen.thumbnail_width)
        val thumbnailHeight: Int = itemView.resources.getDimensionPixelOffset(R.dimen.thumbnail_height)
        val cornerRadius: Int = itemView.resources.getDimensionPixelOffset(R.dimen.corner_radius)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)

        fun onThumbnailClick(position: Int)
    }

    fun setItems(itemList: List<ArticleStockPageItemViewModel>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    fun removeItem(index: Int) {
        items.removeAt(index)
        notifyItemRemoved(index)
        // Later rows shift down by one. For five items, removing index 1 leaves four, so the call
        // is (1, 3) and positions 1 to 3 are rebound.
        notifyItemRangeChanged(index, itemCount - index)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ArticleStockViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setViewModel(item)
        holder.binding.icon.setOnClickListener {
            // Captures the position at bind time, which is why removeItem must rebind the rows
            // that follow.
            listener.onThumbnailClick(position)
        }
        holder.itemView.setOnClickListener {
            listener.onItemClick(position)
        }

        // DiskCacheStrategy.DATA tells Glide to cache the fetched source data on disk rather than
        // the transformed image.
        holder.binding.thumbnail.loadRoundedImageWithCorner(
            item.imageUrl,
            holder.thumbnailWidth,
            holder.thumbnailHeight,
            holder.cornerRadius,
            0,
            RoundedCornersTransformation.CornerType.LEFT,
            DiskCacheStrategy.DATA
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleStockViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_artcle_stock, parent, false)
        return ArticleStockViewHolder(view)
    }
}
