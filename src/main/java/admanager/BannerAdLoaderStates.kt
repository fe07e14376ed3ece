package admanager

/**
 * Null-safe state checks of a banner loader: a missing loader is neither started nor loaded.
 */
object BannerAdLoaderStates {
    /** A load was issued and has not answered (or been paused) yet. */
    @JvmStatic
    fun isStarted(loader: BannerAdLoader?): Boolean = loader?.isTimerRunning ?: false

    @JvmStatic
    fun isLoaded(loader: BannerAdLoader?): Boolean = loader?.isLoaded ?: false
}
