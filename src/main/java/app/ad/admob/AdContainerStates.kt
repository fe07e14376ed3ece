package app.ad.admob

/**
 * Null-safe state checks of an AdMob banner: a missing banner is neither loading nor loaded.
 */
object AdContainerStates {
    /** A load was issued and has not answered (or been paused) yet. */
    @JvmStatic
    fun isLoading(adView: AdMobBannerAdView?): Boolean = adView?.isTimerRunning ?: false

    @JvmStatic
    fun isLoaded(adView: AdMobBannerAdView?): Boolean = adView?.isLoaded ?: false
}
