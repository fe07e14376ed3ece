/*
 * Binds one ranked article to a card. The card shows the rank number on a badge background, the
 * article title, a thumbnail and an optional border, and a tap hands the ranked article to the
 * constructor's callback. URL thumbnails load in a posted task that uses the view's width and
 * height at that time. Other thumbnails cancel any Glide load left on the recycled view and clear
 * its image.
 */
package app.walkthrough.ranking

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.databinding.ItemCardBinding
import app.image.loadRoundedImageWithCorner
import app.util.dpToPx
import ui.ViewUtils
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughArticleRanking
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.Thumbnail
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.WalkthroughArticle
import jp.veldalix.gamewith.presentation.screen.walkthrough.top.articleranking.WalkthroughArticleRankingAdapter
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class WalkthroughArticleViewHolder(
    private val binding: ItemCardBinding,
    private val onClickArticle: (WalkthroughArticleRanking.Article) -> Unit
) : WalkthroughArticleRankingAdapter.RankingViewHolder(binding.root) {

    private fun onArticleClick(item: WalkthroughArticleItem, view: View) {
        onClickArticle.invoke(item.rankingArticle)
    }

    fun bind(item: WalkthroughArticleItem) {
        val article = item.rankingArticle.article

        // The listener captures this bind's item, so rebinding a recycled holder replaces it with
        // the new article.
        binding.root.setOnClickListener { view ->
            onArticleClick(item, view)
        }
        binding.subtitleText.text = article.title.value
        val rankingNumber = item.rankingArticle.rankingNumber.number
        // The title view shows the rank number, for example 2 becomes "2", and the subtitle view
        // shows the article title.
        binding.titleText.text = rankingNumber.toString()

        // The top three ranks get their own badge background
        val resId = when (rankingNumber) {
            1 -> 2131100400
            2 -> 2131100399
            3 -> 2131099675
            else -> 2131100393
        }

        binding.titleText.setBackgroundResource(resId)

        val iconImage = binding.iconImage
        val thumbnail = article.thumbnail
        // Only URL thumbnails are loaded. Any other kind clears the image view in this
        // bind.
        if (thumbnail is Thumbnail.Url) {
            iconImage.post {
                loadThumbnail(iconImage, article)
            }
        } else {
            // Glide's clear cancels any request still pending on this recycled view before the old
            // drawable is removed.
            Glide.with(iconImage).clear(iconImage)
            iconImage.setImageDrawable(null)
        }

        ViewUtils.setVisible(binding.border, item.showBorder)
    }

    private fun loadThumbnail(imageView: AppCompatImageView, article: WalkthroughArticle) {
        // The posted task checks attachment again because the holder may leave the window before
        // it runs. When it is detached, nothing is loaded.
        if (imageView.isAttachedToWindow) {
            imageView.loadRoundedImageWithCorner(
                (article.thumbnail as Thumbnail.Url).httpUrl.toString(),
                imageView.width,
                imageView.height,
                imageView.context.dpToPx(4).toInt(),
                0,
                RoundedCornersTransformation.CornerType.ALL,
                DiskCacheStrategy.RESOURCE
            )
        }
    }

    companion object
}
