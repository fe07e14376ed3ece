package jp.veldalix.gamewith.presentation.ad

import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ads.amazon.AdRegistrar
import adcache.AdFeatureFlags
import admob.AdMobInitializer
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.nativead.ADGNativeAd
import java.time.Duration
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.internal.sdk.ad.admob.AdMobRectangleAd
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.ad.admanager.AdManagerBannerAdFrameView
import jp.veldalix.gamewith.presentation.ad.admanager.container.banner.AdManagerBannerAdContainer
import jp.veldalix.gamewith.presentation.ad.admob.AdMobRectangleAdFrameView
import jp.veldalix.gamewith.presentation.ad.admob.container.rectangle.AdMobRectangleAdHeaderBiddingContainer
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerAdContainer
import jp.veldalix.gamewith.presentation.ad.talrazo.container.nativead.TalraZoNativeAdContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ad slots as the screens' injected managers build them (the belrarex providers call these factory methods), each showing the stand-in's creative. */
@RunWith(RobolectricTestRunner::class)
class AdSlotsTest {
    private val tracking = object : Tracking {
        override val firebaseAnalytics get() = throw UnsupportedOperationException()
        override val screenTracking get() = throw UnsupportedOperationException()
        override fun event() = throw UnsupportedOperationException()
    }
    private lateinit var activity: FragmentActivity
    private val managers = AdContainerManagerFactory()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // what GameWithApplication does at start
        AdRegistrar.register(activity.application)
        AdMobInitializer.initialize(activity.application)
        AdFeatureFlags.initialize()
    }

    @After
    fun tearDown() {
        System.clearProperty("standin.ads.fill")
    }

    private fun walkthroughManager(ranking: ContextTalraZoBase.ContextAd78599 = managers.createWalkthroughRankingFactory(activity)) =
        managers.createWalkthroughManager(
            activity,
            managers.createAdManagerFactory(tracking, activity),
            managers.createTalraZoFactory(tracking, activity),
            ranking,
            managers.createWalkthroughRankingContainer(activity)
        )

    private fun participateManager() =
        managers.createMonstMultiParticipateManager(
            activity,
            managers.createAdMobFactory(tracking, activity),
            managers.createTalraZoFactory(tracking, activity)
        )

    /** The multi-participate rectangle's frame, bound to the manager's container and requested. */
    private fun shownRectangle(manager: AdContainerManager) = AdMobRectangleAdFrameView(activity).apply {
        bindAd(AdMobRectangleAd.MONST_MULTI_PARTICIPATE)
        bindContainer(manager.getContainer(AdMobRectangleAd.MONST_MULTI_PARTICIPATE) as AdMobRectangleAdHeaderBiddingContainer)
        notifyRequest()
        idle()
    }

    /** The walkthrough's 140578 banner frame, bound to the manager's container and shown. */
    private fun shownTalraZoBanner(manager: AdContainerManager) = TalraZoBannerAdFrameView(activity).apply {
        setAd(TalraZoSlot.AdUnit140578)
        bindContainer(manager.getContainer(TalraZoSlot.AdUnit140578) as TalraZoBannerAdContainer)
        notifyVisible()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The walkthrough top banner bids, loads and shows its creative in its frame. */
    @Test
    fun adManagerBannerShowsCreativeAfterBid() {
        val frame = AdManagerBannerAdFrameView(activity)
        frame.setAd(AdManagerBannerAd.WALKTHROUGH_TOP_1)
        frame.attachContainer(walkthroughManager().getContainer(AdManagerBannerAd.WALKTHROUGH_TOP_1) as AdManagerBannerAdContainer)
        frame.resume()
        idle()
        val adView = frame.getChildAt(0) as AdManagerAdView
        assertEquals(1, adView.childCount)
        assertEquals(AdManagerBannerAd.WALKTHROUGH_TOP_1.id, adView.adUnitId)
    }

    /** No fill: the frame holds the ad view but nothing is drawn in it. */
    @Test
    fun adManagerBannerStaysEmptyOnNoFill() {
        System.setProperty("standin.ads.fill", "false")
        val frame = AdManagerBannerAdFrameView(activity)
        frame.attachContainer(walkthroughManager().getContainer(AdManagerBannerAd.WALKTHROUGH_TOP_1) as AdManagerBannerAdContainer)
        frame.resume()
        idle()
        assertEquals(0, (frame.getChildAt(0) as ViewGroup).childCount)
    }

    /** The multi-participate rectangle (AdMob, header bidding) shows a medium rectangle. */
    @Test
    fun adMobRectangleShowsCreative() {
        val frame = shownRectangle(participateManager())
        val adView = frame.getChildAt(0) as AdView
        assertEquals(300, adView.adSize.width)
        assertEquals(1, adView.childCount)
    }

    /** Stopping the rectangle's header bidding (a screen's pause) ends the bid refresh: no later bid replaces the ad shown. */
    @Test
    fun adMobRectangleStopBiddingEndsBidRefresh() {
        val manager = participateManager()
        val frame = shownRectangle(manager)
        val shown = frame.getChildAt(0)
        manager.getHeaderBiddingContainer(AdMobRectangleAd.MONST_MULTI_PARTICIPATE)!!.stopBidding()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertSame(shown, frame.getChildAt(0))
    }

    /** A TalraZo banner slot with a bid slot shows the ADG creative once the bid has answered. */
    @Test
    fun talraZoBannerShowsCreative() {
        val frame = shownTalraZoBanner(walkthroughManager())
        val adg = frame.getChildAt(0) as ADG
        assertEquals("140578", adg.locationId)
        assertEquals(1, adg.childCount)
    }

    /** Stopping a TalraZo banner's header bidding ends the bid refresh: no later bid replaces the ADG shown. */
    @Test
    fun talraZoBannerStopBiddingEndsBidRefresh() {
        val manager = walkthroughManager()
        val frame = shownTalraZoBanner(manager)
        val shown = frame.getChildAt(0)
        manager.getHeaderBiddingContainer(TalraZoSlot.AdUnit140578)!!.stopBidding()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertSame(shown, frame.getChildAt(0))
    }

    /** No fill: "no ad" is not retried and nothing is shown. */
    @Test
    fun talraZoBannerShowsNothingOnNoAd() {
        System.setProperty("standin.ads.fill", "false")
        val frame = TalraZoBannerAdFrameView(activity)
        frame.bindContainer(walkthroughManager().getContainer(TalraZoSlot.AdUnit126428) as TalraZoBannerAdContainer)
        frame.notifyVisible()
        idle()
        assertEquals(0, (frame.getChildAt(0) as ADG).childCount)
    }

    /** The ranking's native ad is delivered to the listener the row sets. */
    @Test
    fun talraZoNativeAdReachesListener() {
        val ranking = managers.createWalkthroughRankingFactory(activity)
        val manager = walkthroughManager(ranking)
        val container = manager.getContainer(ranking) as TalraZoNativeAdContainer
        var received: ADGNativeAd? = null
        container.setListener(object : TalraZoNativeAdContainer.NativeAdListener {
            override fun onLoaded(ad: ADGNativeAd) {
                received = ad
            }
        })
        container.bind(object : AdContainer.Callback<Any> {
            override fun onReset() {}
            override fun onDataReady(data: Any) {}
            override fun onDetached() {}
        }).attach()
        idle()
        assertNotNull(received)
        assertTrue(received!!.title.text.isNotEmpty())
    }
}
