/*
 * Shows one search-result article in a reused card. bind fills in the title, the formatted update
 * time and a thumbnail. The thumbnail's shape comes from the ThumbnailType fixed at construction,
 * and a click reports the article to the listener. create inflates the layout and builds the
 * holder, and recycle cancels any image load still aimed at the icon.
 */
package jp.veldalix.gamewith.presentation.screen.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide

import app.databinding.CardItemBinding
import app.image.loadImageDefault
import app.image.setImageResourceSafely
import app.news.format.format

import jp.veldalix.gamewith.R

/**
 * 検索結果の記事の表示
 */
class ArticleViewHolder(
    private val thumbnailType: ThumbnailType,
    private val binding: CardItemBinding,
    private val onClickListener: SearchArticleListAdapter.OnItemClickListener
) : SearchViewHolder(binding.root) {
    /**
     * Clearing the Glide request stops an earlier image from arriving in this view after it has
     * been reused for another item.
     */
    override fun recycle() {
        Glide.with(binding.root.context).clear(binding.iconImage)
    }

    fun bind(item: SearchArticleItem) {
        val article = item.article
        // The lambda captures this article, so after a rebind the click reports the new one.
        binding.root.setOnClickListener { onClickListener.onItemClick(article) }

        binding.titleText.text = article.title
        binding.subtitleText.text = article.updated.format(binding.root.resources)

        val thumbnailUrl = when (thumbnailType) {
            ThumbnailType.SQUARE -> {
                binding.iconImage.scaleType = ImageView.ScaleType.FIT_CENTER
                // If the icon's layout params are not ConstraintLayout params, the safe cast
                // yields null and the aspect ratio is left unchanged.
                val params = binding.iconImage.layoutParams
                (params as? ConstraintLayout.LayoutParams)?.dimensionRatio = "W, 1:1"

                article.thumbnail.small
            }
            // Wide cells crop to fill a 31:16 box and use the large thumbnail, while square cells
            // fit the small one inside a 1:1 box.
            ThumbnailType.RECTANGLE -> {
                binding.iconImage.scaleType = ImageView.ScaleType.CENTER_CROP
                val params = binding.iconImage.layoutParams
                (params as? ConstraintLayout.LayoutParams)?.dimensionRatio = "W, 31:16"

                article.thumbnail.large
            }
        }
        // When there is no URL for the chosen size, the default drawable is shown.
        if (thumbnailUrl != null) {
            binding.iconImage.loadImageDefault(thumbnailUrl.toString())
        } else {
            binding.iconImage.setImageResourceSafely(R.drawable.thumbnail_default)
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            searchType: ThumbnailType,
            onClickListener: SearchArticleListAdapter.OnItemClickListener
        ): ArticleViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val binding: CardItemBinding =
                DataBindingUtil.inflate(inflater, R.layout.search_article_list_item, parent, false)
            return ArticleViewHolder(searchType, binding, onClickListener)
        }
    }
}
