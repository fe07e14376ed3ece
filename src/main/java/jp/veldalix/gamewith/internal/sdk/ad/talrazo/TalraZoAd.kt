/*
 * Chooses the ADG frame for a TalraZo ad: RECT when both width and height equal RECT's, otherwise
 * FREE.
 */
package jp.veldalix.gamewith.internal.sdk.ad.talrazo

import com.socdm.d.adgeneration.ADG
import jp.veldalix.gamewith.internal.sdk.ad.Ad

interface TalraZoAd : Ad {
    object FrameSizeHelper {
        @JvmStatic
        fun resolveFrameSize(ad: TalraZoAd): ADG.AdFrameSize {
            return if (ad.size.width == ADG.AdFrameSize.RECT.width && ad.size.height == ADG.AdFrameSize.RECT.height) {
                ADG.AdFrameSize.RECT
            } else {
                ADG.AdFrameSize.FREE
            }
        }
    }
}
