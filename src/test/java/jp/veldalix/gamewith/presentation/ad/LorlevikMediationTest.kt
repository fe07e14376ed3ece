/*
 * Drives the jp.lorlevik adapters the way Google Mobile Ads would. The rewarded adapter goes
 * through initialize, loadRewardedAd and showAd. The interstitial, created by reflection from its
 * class name, goes through requestInterstitialAd and showInterstitial. Every callback object
 * writes a label or its error text into one shared events list, so each test asserts the full
 * sequence in order. Loads are awaited with idleUntil, and showing is advanced by moving the main
 * looper's clock forward five seconds.
 */
package jp.veldalix.gamewith.presentation.ad

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.ads.rewarded.RewardItem
import jp.lorlevik.mediation.gma.LorlevikMediationRewardedVideoAdAdapter
import jp.veldalix.gamewith.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The jp.lorlevik rewarded video and interstitial (group "1000", unit "2000") behind their Google Mobile Ads adapters. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LorlevikPlayServices.Availability::class, LorlevikPlayServices.AdId::class])
class LorlevikMediationTest {
    private val events = mutableListOf<String>()
    /**
     * Lazy, so the activity is built on first use; in the second test, the Application-only call
     * runs before it exists.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * On failure the adapter's message is recorded as is, and the second test compares it word for
     * word.
     */
    private val initCallback = object : InitializationCompleteCallback {
        override fun onInitializationSucceeded() { events += "initialized" }
        override fun onInitializationFailed(error: String) { events += error }
    }
    private val rewardedCallback = object : MediationRewardedAdCallback {
        override fun onAdOpened() { events += "opened" }
        override fun onAdClosed() { events += "closed" }
        override fun onVideoStart() { events += "started" }
        override fun onAdFailedToShow(error: String) { events += error }
        override fun onUserEarnedReward(rewardItem: RewardItem?) { events += "reward" }
    }
    private val loadCallback = object : MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> {
        // The returned callback receives the ad's later events; returning rewardedCallback routes
        // the show sequence into the same list.
        override fun onSuccess(ad: MediationRewardedAd): MediationRewardedAdCallback { events += "loaded"; return rewardedCallback }
        override fun onFailure(error: String) { events += error }
    }
    private val interstitialListener = object : CustomEventInterstitialListener {
        override fun onAdLoaded() { events += "loaded" }
        // Error codes are recorded as "failed N".
        override fun onAdFailedToLoad(errorCode: Int) { events += "failed $errorCode" }
        override fun onAdOpened() { events += "opened" }
        override fun onAdClicked() { events += "clicked" }
        override fun onAdClosed() { events += "closed" }
        override fun onAdLeftApplication() { events += "left" }
    }
    /**
     * Not a test request, and -1 for child-directed treatment, which GMA uses to mean unspecified.
     */
    private val request = object : MediationAdRequest {
        override fun isTesting() = false
        override fun taggedForChildDirectedTreatment() = -1
    }

    /**
     * The server parameter "parameter" holds "group,unit", for example "1000,2000"; each call
     * builds a fresh one-item list.
     */
    private fun rewarded(parameter: String) =
        listOf(MediationConfiguration(AdFormat.REWARDED, Bundle().apply { putString("parameter", parameter) }))

    /**
     * Created through the no-argument constructor of the named class and used only through
     * CustomEventInterstitial.
     */
    private fun interstitial() = Class.forName("jp.lorlevik.mediation.gma.LorlevikMediationInterstitialAdAdapter")
        .getDeclaredConstructor().newInstance() as CustomEventInterstitial

    /**
     * Up to 100 rounds of idle plus a 50 ms sleep; on timeout it returns quietly and leaves the
     * failure to the assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    /** As GMA drives them: each adapter loads the unit's video from the stand-in's waterfall and plays it to its close. */
    @Test
    fun adaptersLoadAndShowTheUnitsVideo() {
        StubServer.start()
        val adapter = LorlevikMediationRewardedVideoAdAdapter()
        adapter.initialize(activity, initCallback, rewarded("1000,2000"))
        // The load gets its own bundle with the same "1000,2000" parameter that initialize was
        // given.
        val params = rewarded("1000,2000")[0].serverParameters
        adapter.loadRewardedAd(MediationRewardedAdConfiguration(activity, params, Bundle(), false, -1, -1, null), loadCallback)
        // More than one event means that "initialized" is in and the load has reported its
        // outcome.
        idleUntil { events.size > 1 }
        adapter.showAd(activity)
        // Five seconds of looper time let the video open, start, grant the reward and close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("initialized", "loaded", "opened", "started", "reward", "closed"), events)

        // Cleared so the interstitial's sequence is checked on its own.
        events.clear()
        val interstitial = interstitial()
        // The interstitial takes the same "group,unit" string directly as its server parameter.
        interstitial.requestInterstitialAd(activity, interstitialListener, "1000,2000", request, null)
        idleUntil { events.isNotEmpty() }
        interstitial.showInterstitial()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("loaded", "opened", "closed"), events)
    }

    /** The adapters take an Activity and both ids: otherwise initialize fails or the request throws. */
    @Test
    fun adaptersNeedAnActivityAndBothIds() {
        val application = RuntimeEnvironment.getApplication()
        // An Application is not an Activity, so initialize reports the failure through the
        // callback instead of throwing.
        LorlevikMediationRewardedVideoAdAdapter().initialize(application, initCallback, rewarded("1000,2000"))
        assertEquals(listOf("Requires an Activity context to initialize"), events)
        assertThrows(IllegalArgumentException::class.java) {
            // An empty group before the comma throws instead of reaching the callback.
            LorlevikMediationRewardedVideoAdAdapter().initialize(activity, initCallback, rewarded(",2000"))
        }
        assertThrows(IllegalArgumentException::class.java) {
            // Unlike the rewarded adapter, the interstitial rejects a non-Activity context by
            // throwing.
            interstitial().requestInterstitialAd(application, interstitialListener, "1000,2000", request, null)
        }
    }
}
