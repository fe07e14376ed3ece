/*
 * A schedule list entry that inflates one banner ad view for its slot when it is built and moves
 * that same view into whichever row holder it is bound to. Visibility changes reach the view only
 * when they differ from the last recorded state. Callers pair bind with detach as rows are reused,
 * and call release once the entry is done.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule

import android.view.LayoutInflater
import android.view.ViewParent
import ui.ViewUtils
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.ItemType
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerAdContainer

class MonstScheduleAdItem(
    inflater: LayoutInflater,
    val ad: TalraZoSlot
) : MonstScheduleListItem {

    /**
     * Inflated with no parent, so the view is attached only later by bind. The cast throws if the
     * layout's root is not a TalraZoBannerAdFrameView.
     */
    private val adView: TalraZoBannerAdFrameView = inflater.inflate(
        R.layout.layout_adgene_banner,
        null
    ) as TalraZoBannerAdFrameView

    /**
     * Starts false, so an early updateVisibility(false) sends nothing and the first
     * updateVisibility(true) calls notifyVisible.
     */
    private var visible: Boolean = false

    init {
        adView.setAd(ad)
    }

    private fun parentView(): ViewParent? {
        return adView.parent
    }

    private fun isAttachedTo(holder: AdViewHolder): Boolean {
        val parent = parentView() ?: return false

        return parent == holder.binding.adContainer
    }

    private fun hideAd() {
        adView.notifyHidden()
    }

    private fun showAd() {
        adView.notifyVisible()
    }

    fun bind(holder: AdViewHolder) {
        // Detach from any other parent before adding to this holder's container
        if (isAttachedTo(holder).not()) {
            ViewUtils.removeFromParent(adView)
            holder.binding.adContainer.addView(adView)
        }
    }

    fun bindContainer(container: TalraZoBannerAdContainer) {
        adView.bindContainer(container)
    }

    override val itemType: ItemType
        get() = ItemType.ADS

    /**
     * Only removes the view from its container; it stays inflated with its ad, so a later bind can
     * add it again.
     */
    fun detach() {
        ViewUtils.removeFromParent(adView)
    }

    fun updateVisibility(isVisible: Boolean) {
        // Repeated calls with the same value return here, so each notifyVisible or notifyHidden
        // fires once per change.
        if (visible == isVisible) {
            return
        }
        if (isVisible) {
            showAd()
        } else {
            hideAd()
        }
        visible = isVisible
    }

    fun release() {
        adView.release()
    }
}
