package jp.veldalix.gamewith.presentation.ad

import adcache.AdFeatureFlags
import admob.AdMobInitializer
import android.os.Looper
import app.ads.amazon.AdRegistrar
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
    private val tracking = object : Tracking {
        override val firebaseAnalytics get() = throw UnsupportedOperationException()
        override val screenTracking get() = throw UnsupportedOperationException()
        override fun event() = throw UnsupportedOperationException()
    }

    /** J94: the start-up steps switch ads on and register the app, after which a bid request gets a bid. */
    @Test
    fun startupRegistersAdsAndBidsAnswer() {
        val app = RuntimeEnvironment.getApplication()
        AdMobInitializer.initialize(app)
        AdRegistrar.register(app)
        AdFeatureFlags.initialize()
        assertTrue(AdFeatureFlags.isEnabled())
        assertFalse(AdFeatureFlags.isOfferWallEnabled())

        val results = mutableListOf<BidResult>()
        val requester = BidRequester.create(tracking, AdManagerBannerAd.WALKTHROUGH_TOP_1)
        requester.setCallback(object : BidRequester.Callback {
            override fun onResult(result: BidResult) {
                results += result
            }
        })
        requester.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.single() is BidResult.ValidResult)
        // the last result is replayed to a late callback; stop() forgets it
        requester.replayLastResult()
        assertEquals(2, results.size)
        requester.stop()
        requester.replayLastResult()
        assertEquals(2, results.size)
    }

    /** J94: an ad without a bid slot cannot get a bid requester. */
    @Test(expected = IllegalArgumentException::class)
    fun bidRequesterRejectsAdWithoutBidSlot() {
        BidRequester.create(tracking, TalraZoSlot.AdUnit126428)
    }
}
