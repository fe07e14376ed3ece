/*
 * Runs the ad start-up calls against the Robolectric application and then checks two request
 * paths. The first is a bid requester whose results arrive on a callback. The second is an Ad
 * Manager banner loaded with the request from AdRequestFactory. Both tests idle the main looper
 * before asserting, so that queued delivery runs first.
 */
package jp.veldalix.gamewith.presentation.ad

import adcache.AdFeatureFlags
import admanager.AdRequestFactory
import admob.AdMobInitializer
import android.os.Looper
import app.ads.amazon.AdRegistrar
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidRequester
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidResult
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.tracking.Tracking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdStartupAndRequestTest {
    /**
     * Every member throws UnsupportedOperationException; the object exists only because
     * BidRequester.create takes a Tracking.
     */
    private val tracking = object : Tracking {
        override val firebaseAnalytics get() = throw UnsupportedOperationException()
        override val screenTracking get() = throw UnsupportedOperationException()
        override fun event() = throw UnsupportedOperationException()
    }

    /** The start-up steps switch ads on and register the app, after which a bid request gets a bid. */
    @Test
    fun startupRegistersAdsAndBidsAnswer() {
        val app = RuntimeEnvironment.getApplication()
        // These are the start-up calls as the app makes them; after AdFeatureFlags.initialize,
        // both the ads flag and the offer-wall flag read true.
        AdMobInitializer.initialize(app)
        AdRegistrar.register(app)
        AdFeatureFlags.initialize()
        assertTrue(AdFeatureFlags.isEnabled())
        assertTrue(AdFeatureFlags.isOfferWallEnabled())

        // Every result the callback receives is appended here, so the count covers the first
        // answer and each replay.
        val results = mutableListOf<BidResult>()
        val requester = BidRequester.create(tracking, AdManagerBannerAd.WALKTHROUGH_TOP_1)
        requester.setCallback(object : BidRequester.Callback {
            override fun onResult(result: BidResult) {
                results += result
            }
        })
        requester.start()
        // Idling runs whatever start queued on the main looper before results is read; single also
        // fails if more than one result arrived.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.single() is BidResult.ValidResult)
        // the last result is replayed to a late callback; stop() forgets it
        requester.replayLastResult()
        // One live result plus one replay gives 2.
        assertEquals(2, results.size)
        requester.stop()
        // After stop, no stored result remains, so this replay adds nothing and the count stays at
        // 2.
        requester.replayLastResult()
        assertEquals(2, results.size)
    }

    /** An ad without a bid slot cannot get a bid requester. */
    @Test(expected = IllegalArgumentException::class)
    fun bidRequesterRejectsAdWithoutBidSlot() {
        // The throw itself is the pass, because the annotation's expected clause names
        // IllegalArgumentException; no assertion follows.
        BidRequester.create(tracking, TalraZoSlot.AdUnit126428)
    }

    /** A bottom banner loads with the app's targeting and shows the creative. */
    @Test
    fun bottomBannerLoadsWithAppTargeting() {
        val app = RuntimeEnvironment.getApplication()
        // The request from the builder carries the custom targeting key "OS" set to "Android_App",
        // and the banner below loads with this same request.
        val request = AdRequestFactory.createAdRequestBuilder().build()
        assertEquals("Android_App", request.customTargeting.getString("OS"))
        val adView = AdManagerAdView(app)
        adView.adUnitId = AdManagerBannerAd.WALKTHROUGH_TOP_1.id
        adView.setAdSizes(AdSize.BANNER)
        var loaded = false
        // The listener is set before loadAd, so the load callback cannot run before it is in
        // place.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                loaded = true
            }
        }
        adView.loadAd(request)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loaded)
        // One child means a creative was added inside the ad view.
        assertEquals(1, adView.childCount)
    }
}
