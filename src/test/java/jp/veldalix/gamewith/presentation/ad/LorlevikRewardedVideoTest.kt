/*
 * Drives LorlevikRewardedVideo under Robolectric with both Play services shadows installed, so the
 * SDK sees Play services and an advertising id. Each test loads a unit of group 1000 through load,
 * which starts StubServer, registers the one shared listener and waits for the first callback.
 * Every listener callback appends one string to events, so tests assert on the whole callback
 * sequence. JUnit makes a fresh instance per test, so events and activity start new each time.
 */
package jp.veldalix.gamewith.presentation.ad

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting
import jp.lorlevik.fluctsdk.LorlevikErrorCode
import jp.lorlevik.fluctsdk.LorlevikRewardedVideo
import jp.lorlevik.fluctsdk.LorlevikRewardedVideoSettings
import jp.veldalix.gamewith.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The jp.lorlevik rewarded video: the unit's network waterfall from the stand-in ad server (group "1000"). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LorlevikPlayServices.Availability::class, LorlevikPlayServices.AdId::class])
class LorlevikRewardedVideoTest {
    private val events = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val listener = object : LorlevikRewardedVideo.Listener {
        // Load failures are stored as the bare error code string, which the NO_ADS assertions
        // compare against; play failures get a play prefix so the two cannot be confused.
        override fun onFailedToLoad(groupId: String, unitId: String, errorCode: LorlevikErrorCode) { events += "$errorCode" }
        override fun onFailedToPlay(groupId: String, unitId: String, errorCode: LorlevikErrorCode) { events += "play $errorCode" }
        override fun onLoaded(groupId: String, unitId: String) { events += "loaded" }
        override fun onOpened(groupId: String, unitId: String) { events += "opened" }
        override fun onStarted(groupId: String, unitId: String) { events += "started" }
        override fun onShouldReward(groupId: String, unitId: String) { events += "reward" }
        override fun onClosed(groupId: String, unitId: String) { events += "closed" }
    }

    /** Loads the unit's video; returns once the listener has heard of the load. */
    private fun load(unit: String): LorlevikRewardedVideo {
        StubServer.start()
        val video = LorlevikRewardedVideo.getInstance("1000", unit, activity, LorlevikRewardedVideoSettings.Builder().build())
        video.setListener(listener)
        video.loadAd(LorlevikAdRequestTargeting())
        // Up to 100 tries 50 ms apart, about 5 seconds. Idling the main looper runs callbacks
        // posted to it, and the loop stops at the first recorded event. On timeout it returns
        // anyway, and the caller's assertion on events fails.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.isNotEmpty()) break
            Thread.sleep(50)
        }
        return video
    }

    /** Unit 2001: AppLovin has no fill, so maio's video loads; shown, it covers the screen, rewards and closes. */
    @Test
    fun waterfallMovesOnToTheNextNetworkWhoseVideoPlays() {
        val video = load("2001")
        assertEquals(listOf("loaded"), events)
        assertTrue(video.isAdLoaded)
        video.show()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertEquals("MaioRewardedVideo", content.getChildAt(content.childCount - 1).contentDescription)
        // Advancing the looper clock by 5 seconds runs the delayed work, so open, start, reward
        // and close arrive without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("loaded", "opened", "started", "reward", "closed"), events)
        assertFalse(video.isAdLoaded)
    }

    /** No network fills unit 2000 (standin.ads.fill=false): NO_ADS; unit 0 has no networks (204): NO_ADS. */
    @Test
    fun loadFailsWhenEveryNetworkFailsOrTheUnitHasNone() {
        System.setProperty("standin.ads.fill", "false")
        try {
            assertFalse(load("2000").isAdLoaded)
        } finally {
            // Cleared in finally so the no-fill setting cannot leak into later tests in the same
            // JVM, even if the assertion throws.
            System.clearProperty("standin.ads.fill")
        }
        assertEquals(listOf("NO_ADS"), events)
        // Cleared so the second load's callbacks are checked on their own.
        events.clear()
        load("0")
        assertEquals(listOf("NO_ADS"), events)
    }
}
