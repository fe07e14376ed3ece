/*
 * Shows a native ad row in the article ranking list. bind shows the divider, registers this holder
 * with the item's container, adds a listener that fills the card's icon, text and click handling
 * when a native ad loads, and keeps the container. Banner data arrives through onDataReady.
 * attachAdResponse adds the banner view to frameRoot, then attaches the stored container's state.
 * onReset empties frameRoot and onDetached unbinds the stored container, so both depend on bind
 * having run first.
 */
package app.walkthrough.ranking

import talrazo.loader.TalraZoBanner
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.socdm.d.adgeneration.nativead.ADGNativeAd
import app.databinding.CardItemBinding
import app.image.loadRoundedImageWithCorner
import ui.ViewUtils
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.talrazo.container.nativead.TalraZoNativeAdContainer
import jp.veldalix.gamewith.presentation.screen.walkthrough.top.articleranking.WalkthroughArticleRankingAdapter
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class AdViewHolder(
    private val binding: CardItemBinding
) : WalkthroughArticleRankingAdapter.RankingViewHolder(binding.root), AdContainer.Callback<Any?> {

    /**
     * Pixel size read once per holder and passed to loadRoundedImageWithCorner after the view's
     * width and height.
     */
    private val imageSize = binding.root.resources.getDimensionPixelOffset(2131166129)

    /**
     * Set by the latest bind. While it is null, attachAdResponse and onDetached skip the
     * container.
     */
    private var nativeAdContainer: TalraZoNativeAdContainer? = null

    override fun onReset() {
        // Removes any banner view added by attachAdResponse, so a reused holder does not keep
        // showing an earlier ad.
        binding.frameRoot.removeAllViews()
    }

    override fun onDetached() {
        nativeAdContainer?.unbind()
    }

    override fun onDataReady(data: Any?) {
        // data must be an TalraZoBanner. Anything else, including null, throws.
        attachAdResponse(data as TalraZoBanner)
    }

    internal fun bind(item: AdListItem) {
        ViewUtils.setVisible(binding.divider, item.showBorder)

        val adContainer = item.adContainer
        // Passes this holder, an AdContainer.Callback, to the container. This is how onDataReady
        // can later receive the banner.
        adContainer.bind(this)
        adContainer.setListener(object : TalraZoNativeAdContainer.NativeAdListener {
            override fun onLoaded(nativeAd: ADGNativeAd) {
                bindNativeAd(this@AdViewHolder.binding, nativeAd)
            }
        })

        nativeAdContainer = adContainer
    }

    private fun bindNativeAd(binding: CardItemBinding, ad: ADGNativeAd) {
        ViewUtils.show(binding.iconImage)
        ViewUtils.show(binding.contentLayout)
        ViewUtils.show(binding.countText)

        binding.iconImage.apply ui@{
            // Only the image load is skipped when the view is not in a window. The return leaves
            // just the apply block, so the text and click setup below still run.
            if (!isAttachedToWindow) {
                return@ui
            }
            loadRoundedImageWithCorner(
                ad.mainImage.url,
                width,
                height,
                this@AdViewHolder.imageSize,
                0,
                RoundedCornersTransformation.CornerType.ALL,
                DiskCacheStrategy.RESOURCE)
        }
        binding.countText.text = ad.title.text
        binding.subtitleText.text = ad.sponsored.value
        ad.setClickEvent(binding.root.context, binding.root, null)
    }

    fun attachAdResponse(response: TalraZoBanner) {
        // Nothing is added when the banner has no view or its view already has a parent, because
        // an Android view can belong to only one parent.
        val adView = response.getAdView() ?: return
        if (adView.parent != null) {
            return
        }
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, giving the ad full
        // width and its own height.
        binding.frameRoot.addView(adView, -1, -2)

        // The state is attached only after the view is in the frame, and this is skipped if no
        // item has been bound yet.
        nativeAdContainer?.apply {
            state?.attach()
        }
    }
}
