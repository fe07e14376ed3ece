package adcache

/**
 * Ad switches read by the screens. Every flag reads false until [initialize] has run at app start.
 */
object AdFeatureFlags {
    private var initialized = false

    /** Ads are shown, and ad-driven notifications are scheduled. */
    private var adsEnabled = false

    /** The multi-participate rectangle is an AdMob ad; otherwise it is a TalraZo ad. */
    private var adMobEnabled = false

    /** The offer wall entry of the earn-point screen shows whenever ads are enabled. */
    private const val OFFER_WALL_ENABLED = true

    /** Group E users who have not launched for a week open on the game review tab. */
    private const val GROUP_E = false

    @JvmStatic
    fun initialize() {
        if (initialized) return
        adsEnabled = true
        adMobEnabled = true
        initialized = true
    }

    @JvmStatic
    fun isEnabled(): Boolean = adsEnabled

    @JvmStatic
    fun isAdMobEnabled(): Boolean = adsEnabled && adMobEnabled

    /** The multi-participate screen's rectangle comes from AdMob exactly when AdMob is enabled. */
    @JvmStatic
    fun isLorlevikRectangleEnabled(): Boolean = isAdMobEnabled()

    @JvmStatic
    fun isOfferWallEnabled(): Boolean = adsEnabled && OFFER_WALL_ENABLED

    @JvmStatic
    fun isGroupE(): Boolean = GROUP_E
}
