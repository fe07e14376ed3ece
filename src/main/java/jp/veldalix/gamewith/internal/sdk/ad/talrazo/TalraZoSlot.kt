/*
 * Lists fixed ad slots as singleton objects, each with its own id and a size copied from ADG's
 * RECT frame. Because every size matches RECT exactly, getFrameSize returns RECT for each of them
 * through the shared helper. The class is sealed, so the set of slots cannot be extended outside
 * its module and a when over TalraZoSlot can be exhaustive.
 */
package jp.veldalix.gamewith.internal.sdk.ad.talrazo

import com.socdm.d.adgeneration.ADG
import jp.veldalix.gamewith.internal.sdk.ad.Ad

sealed class TalraZoSlot : TalraZoAd {
    /**
     * Delegates to FrameSizeHelper; with the sizes below the FREE branch is not reached.
     */
    fun getFrameSize(): ADG.AdFrameSize = TalraZoAd.FrameSizeHelper.resolveFrameSize(this)

    object AdUnit68612 : TalraZoSlot() {
        override val id: String = "68612"
        // The size is copied from ADG.AdFrameSize.RECT when the object is first initialised.
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    object AdUnit68613 : TalraZoSlot() {
        override val id: String = "68613"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    object AdUnit68614 : TalraZoSlot() {
        override val id: String = "68614"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    object AdUnit68615 : TalraZoSlot() {
        override val id: String = "68615"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    object AdUnit68616 : TalraZoSlot() {
        override val id: String = "68616"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    object AdUnit68618 : TalraZoSlot() {
        override val id: String = "68618"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    object AdUnit68620 : TalraZoSlot() {
        override val id: String = "68620"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    /**
     * Ids are plain strings and the object name repeats the id, so a new slot needs both kept in
     * step.
     */
    object AdUnit126428 : TalraZoSlot() {
        override val id: String = "126428"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    object AdUnit140574 : TalraZoSlot() {
        override val id: String = "140574"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    object AdUnit140575 : TalraZoSlot() {
        override val id: String = "140575"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    object AdUnit140578 : TalraZoSlot() {
        override val id: String = "140578"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }

    /**
     * A slot added with a size other than RECT would get FREE from getFrameSize.
     */
    object AdUnit140580 : TalraZoSlot() {
        override val id: String = "140580"
        override val size = Ad.Size(ADG.AdFrameSize.RECT.width, ADG.AdFrameSize.RECT.height)
    }
}
