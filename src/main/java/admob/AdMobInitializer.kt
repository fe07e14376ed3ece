package admob

import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * Starts the Mobile Ads SDK once per process; later calls only repeat the SDK's own start-up.
 */
object AdMobInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        MobileAds.initialize(context.applicationContext ?: context)
    }
}
