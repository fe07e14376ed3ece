/*
 * Inflates the base banner layout as an AdManagerAdView, loads it with the AdRequestFactory
 * request and idles the main looper. It then counts the view's children: one when there is fill,
 * none when the stub's fill property is "false".
 */
package jp.veldalix.gamewith.presentation.ad

import admanager.AdRequestFactory
import android.os.Looper
import android.view.LayoutInflater
import com.google.android.gms.ads.admanager.AdManagerAdView
import jp.veldalix.gamewith.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The footer banner of the article screen and the balloon, as FirstViewActivity loads it. */
@RunWith(RobolectricTestRunner::class)
class FooterBannerTest {
    /**
     * Clears the fill switch after each test so that the no-fill setting does not carry over to
     * other tests in the same JVM.
     */
    @After
    fun tearDown() {
        System.clearProperty("standin.ads.fill")
    }

    private fun loadFooterBanner(): AdManagerAdView {
        val context = RuntimeEnvironment.getApplication()
        // With no parent, inflate returns the layout's root, which is the ad view itself.
        val adView = LayoutInflater.from(context).inflate(R.layout.include_base_banner_ad, null) as AdManagerAdView
        adView.loadAd(AdRequestFactory.createAdRequestBuilder().build())
        shadowOf(Looper.getMainLooper()).idle()
        return adView
    }

    @Test
    fun footerBannerShowsCreative() {
        val request = AdRequestFactory.createAdRequestBuilder().build()
        assertEquals("Android_App", request.customTargeting.getString("OS"))
        // One child means the creative was added.
        assertEquals(1, loadFooterBanner().childCount)
    }

    @Test
    fun footerBannerStaysEmptyOnNoFill() {
        System.setProperty("standin.ads.fill", "false")
        assertEquals(0, loadFooterBanner().childCount)
    }
}
