/*
 * A non-bidding container that builds its banner once, at construction, and reuses it. loadAd
 * resumes the banner when isNullSafeTrueK(data) is true and starts it otherwise, and pauseAd only
 * pauses it.
 */
package jp.veldalix.gamewith.presentation.ad.talrazo.container.banner

import talrazo.loader.TalraZoBanner
import talrazo.loader.NullSafeFlagsKt.isStartedOrFalse as isNullSafeTrueK

import androidx.fragment.app.FragmentActivity

import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.tracking.Tracking

class TalraZoBannerDirectContainer constructor(tracking: Tracking, ad: TalraZoSlot, activity: FragmentActivity) :
    TalraZoBannerAdContainer(tracking, ad, activity) {

    init {
        // The activity is still set during construction, so this loader uses the default timeout
        // of 0.
        data = createLoader()
    }

    override fun loadAd() {
        if (isNullSafeTrueK(data)) {
            resume()
        } else {
            start()
        }
    }

    override fun pauseAd() {
        pause()
    }

}
