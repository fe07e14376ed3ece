/*
 * Builds an ad container for a banner ad from the ad manager SDK. It picks a header-bidding
 * container when `BidSlot` reports the ad as biddable, and a simple container otherwise. The
 * factory holds the activity only until `clear()` drops it; after that, `createContainer` returns
 * null for every ad. Ads that are not `AdManagerAd`, or are not banners, also yield null, which
 * leaves them to other factories.
 */
package app.ad

import androidx.fragment.app.FragmentActivity
import jp.veldalix.gamewith.internal.sdk.ad.Ad
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerAd
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidSlot
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.admanager.container.banner.AdManagerBannerAdContainer
import jp.veldalix.gamewith.presentation.ad.admanager.container.banner.HeaderBiddingAdManagerBannerAdContainer
import jp.veldalix.gamewith.presentation.ad.admanager.container.banner.SimpleAdManagerBannerAdContainer

/**
 * AdManagerセット用のContainerファクトリ
 */
class AdManagerContainerFactory(private val tracking: Tracking, activity: FragmentActivity) : AdContainer.Factory {
    /**
     * Nullable copy of the constructor activity, so that `clear()` can release it while the
     * factory itself stays referenced.
     */
    private var activity: FragmentActivity? = activity

    override fun createContainer(ad: Ad): AdContainer<*, *, *>? {
        if (ad !is AdManagerAd) {
            return null
        }
        // Checked after the type test, so a cleared factory returns null even for a valid banner
        // ad.
        val inActivity = activity ?: return null
        return when (ad) {
            is AdManagerBannerAd -> createBannerContainer(ad, inActivity)
            else -> null
        }
    }

    override fun clear() {
        activity = null
    }

    private fun createBannerContainer(ad: AdManagerBannerAd, activity: FragmentActivity): AdManagerBannerAdContainer {
        return when {
            // The biddability check alone picks the container class, and both classes receive the
            // same tracking, ad and activity.
            BidSlot.isBiddable(ad) -> HeaderBiddingAdManagerBannerAdContainer(tracking, ad, activity)
            else -> SimpleAdManagerBannerAdContainer(tracking, ad, activity)
        }
    }
}
