package jp.veldalix.gamewith.presentation.ad

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import jp.lorlevik.fluctsdk.LorlevikErrorCode
import jp.lorlevik.fluctsdk.banner.LorlevikAdSize
import jp.lorlevik.fluctsdk.banner.LorlevikAdView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The jp.lorlevik banner (group "1000", unit "2000"): its page, and what the page's ad script reports back. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LorlevikPlayServices.Availability::class, LorlevikPlayServices.AdId::class])
class LorlevikBannerTest {
    /**
     * Callback names in arrival order; failures are stored by enum name, such as NO_ADS.
     */
    private val events = mutableListOf<String>()
    private val listener = object : LorlevikAdView.Listener {
        override fun onFailedToLoad(errorCode: LorlevikErrorCode) { events += errorCode.name }
        override fun onLoaded() { events += "loaded" }
        override fun onLeftApplication() { events += "left" }
        override fun onUnloaded() { events += "unloaded" }
    }

    /** Puts a 320x50 banner on screen and loads it; returns the ad view once its page is built. */
    private fun loadBanner(): LorlevikAdView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adView = LorlevikAdView(activity, "1000", "2000", LorlevikAdSize.BANNER_320_50, null, listener)
        activity.setContentView(adView)
        adView.loadAd()
        // Polls up to 100 rounds of 50 ms for the page to be added as a child, and returns even if
        // it never appears.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (adView.childCount > 0) break
            Thread.sleep(50)
        }
        return adView
    }

    private fun page(adView: LorlevikAdView) = adView.getChildAt(0) as WebView

    @Test
    fun bannerPageIsBuiltAndShownWhenTheAdScriptSucceeds() {
        val adView = loadBanner()
        val html = shadowOf(page(adView)).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("lorlevik-unit-2000"))
        // The delivery parameters are the JSON between "dlvParams: " and the next "});" in the
        // page; the parse fails if the page's shape changes.
        val params = JSONObject(html.substringAfter("dlvParams: ").substringBefore("});"))
        assertEquals("ad-id-1", params.getString("ifa"))
        assertEquals("320", params.getString("w"))
        // Plays the script's success signal, which makes the banner report loaded.
        shadowOf(page(adView)).webViewClient.shouldOverrideUrlLoading(page(adView), "lorlevik://succeeded")
        assertEquals(listOf("loaded"), events)
        // 320 dp times the density gives the width in pixels, for example 640 at density 2.0; a 1
        // px tolerance absorbs rounding.
        assertEquals(320 * adView.resources.displayMetrics.density, page(adView).layoutParams.width.toFloat(), 1f)
    }

    @Test
    fun noAdsAnswerOfTheAdScriptUnloadsTheBanner() {
        val adView = loadBanner()
        shadowOf(page(adView)).webViewClient.shouldOverrideUrlLoading(page(adView), "lorlevik://failed?code=no_ads")
        // The unload is reported before the NO_ADS failure, and afterwards the page is no longer a
        // child.
        assertEquals(listOf("unloaded", "NO_ADS"), events)
        assertEquals(0, adView.childCount)
    }
}
