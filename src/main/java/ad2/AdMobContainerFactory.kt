/*
 * Builds an AdMob header-bidding rectangle container for AdMob ads only, bound to the held
 * Activity; any other ad, or a call after clear, gets null.
 */
package ad2

import androidx.fragment.app.FragmentActivity
import jp.veldalix.gamewith.internal.sdk.ad.Ad
import jp.veldalix.gamewith.internal.sdk.ad.admob.AdMobAd
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.admob.container.rectangle.AdMobRectangleAdHeaderBiddingContainer

/**
 * AdMobセット用のContainerファクトリ
 */
class AdMobContainerFactory(private val tracking: Tracking, activity: FragmentActivity) : AdContainer.Factory {
    /**
     * Nullable so clear() can drop the Activity reference. After clear(), createContainer always
     * returns null.
     */
    private var activity: FragmentActivity? = activity

    override fun createContainer(ad: Ad): AdContainer<*, *, *>? {
        if (ad !is AdMobAd) {
            return null
        }
        // The var is read once into a local, so the null check and the constructor call see the
        // same Activity even if clear runs between them.
        val inActivity = activity ?: return null
        return AdMobRectangleAdHeaderBiddingContainer(tracking, ad, inActivity)
    }

    override fun clear() {
        activity = null
    }
}
