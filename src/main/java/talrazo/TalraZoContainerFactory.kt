/*
 * Picks the container that shows an ad. Banner slots get a bidding or a direct banner container,
 * and the context ads get a native container. Each container is built with the shared tracking and
 * the held activity. Once clear() has run, every later createContainer call returns null.
 */
package talrazo

import androidx.fragment.app.FragmentActivity
import jp.veldalix.gamewith.internal.sdk.ad.Ad
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidSlot
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerBiddingContainer
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerDirectContainer
import jp.veldalix.gamewith.presentation.ad.talrazo.container.nativead.TalraZoNativeAdContainer

/**
 * TalraZo(Ad Generation)用のContainerファクトリ
 */
class TalraZoContainerFactory(private val tracking: Tracking, activity: FragmentActivity) : AdContainer.Factory {
    /**
     * Read on each createContainer call and set to null by clear().
     */
    private var activity: FragmentActivity? = activity

    override fun createContainer(ad: Ad): AdContainer<*, *, *>? {
        // After clear() this returns null before the ad is looked at, so no container is built
        // even for a matching ad.
        val inActivity = activity ?: return null
        return when (ad) {
            // Slots with a bid slot get the bidding container; other banner slots are loaded directly.
            is TalraZoSlot -> if (BidSlot.isBiddable(ad)) {
                TalraZoBannerBiddingContainer(tracking, ad, inActivity)
            } else {
                TalraZoBannerDirectContainer(tracking, ad, inActivity)
            }
            // The device-sized context ads are native ads.
            is ContextTalraZoBase -> TalraZoNativeAdContainer(tracking, ad, inActivity)
            else -> null
        }
    }

    override fun clear() {
        activity = null
    }
}
