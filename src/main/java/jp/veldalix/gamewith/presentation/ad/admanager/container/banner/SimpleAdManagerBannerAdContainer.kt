package jp.veldalix.gamewith.presentation.ad.admanager.container.banner

import admanager.AdRequestFactory
import admanager.BannerAdLoaderStates
import androidx.fragment.app.FragmentActivity
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.internal.tracking.Tracking

/**
 * Banner container without bidding: it builds its loader at construction. A request resumes a
 * loader that has already started and otherwise loads a default request. A detach or an unattached
 * first load pauses the ad.
 */
class SimpleAdManagerBannerAdContainer(
    tracking: Tracking,
    ad: AdManagerBannerAd,
    activity: FragmentActivity
) : AdManagerBannerAdContainer(
    tracking = tracking,
    ad = ad,
    activity = activity
) {
    init {
        data = createAdManagerAdView()
    }

    override fun onLoadFailed() {
        pauseAd()
    }

    /**
     * A started loader is resumed instead of being loaded a second time.
     */
    override fun requestAd() {
        if (BannerAdLoaderStates.isStarted(data)) {
            resumeAd()
        } else {
            loadAd(AdRequestFactory.createAdRequestBuilder().build())
        }
    }
}
