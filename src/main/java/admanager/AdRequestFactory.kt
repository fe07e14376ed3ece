/*
 * Builds an Ad Manager request builder preset with two custom targeting key-value pairs, which
 * callers can extend before building.
 */
package admanager

import com.google.android.gms.ads.admanager.AdManagerAdRequest

object  AdRequestFactory {

    fun createAdRequestBuilder(): AdManagerAdRequest.Builder {
        return AdManagerAdRequest.Builder()
            .addCustomTargeting(
                "OS",
                "Android_App"
            ).addCustomTargeting(
                "inApp",
                "SampleApp_Android"
            )
    }
}
