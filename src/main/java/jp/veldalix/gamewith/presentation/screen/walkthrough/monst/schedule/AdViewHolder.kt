/*
 * Holds a schedule list row whose ad container receives the banner view owned by a
 * MonstScheduleAdItem. bind hands the container over to the new item, and currentAd reads the ad
 * back from whatever banner view currently sits in that container.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.schedule

import androidx.recyclerview.widget.RecyclerView
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView
import app.databinding.ProgressRelativeBinding

class AdViewHolder(val binding: ProgressRelativeBinding) : RecyclerView.ViewHolder(binding.contentPanel) {

    /**
     * Null when the container is empty or its first child is some other view type.
     */
    private val adFrameView: TalraZoBannerAdFrameView?
        get() = binding.adContainer.getChildAt(0) as? TalraZoBannerAdFrameView

    fun currentAd(): TalraZoSlot? {
        return adFrameView?.getAd()
    }

    fun bind(newAdItem: MonstScheduleAdItem, previous: MonstScheduleAdItem?) {
        val adContainer = binding.adContainer
        val oldAd = previous?.ad
        val newAd = newAdItem.ad
        val isAlreadyBound = newAd == oldAd
        Logger2.verbose("replace ad on ViewHolder:${adContainer.hashCode()}. (old:$oldAd => new:$newAd) isAlreadyBound:${isAlreadyBound}")
        // Slots compare with ==, so rebinding the same ad leaves the existing view and its ad
        // untouched.
        if (isAlreadyBound) {
            return
        }

        previous?.detach()
        newAdItem.bind(this)
    }
}
