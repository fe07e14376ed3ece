/*
 * Loads a VAST ad through the com.nordelin AdManager under Robolectric and checks the outcome
 * through an AdListener that records only readiness and failures. load starts StubServer and
 * builds a fresh activity. It then polls the main looper until one of those two callbacks has
 * fired. The tests then read the parsed ad configuration or the failure name.
 */
package jp.veldalix.gamewith.presentation.ad

import android.app.Activity
import android.os.Looper
import android.view.WindowManager
import com.nordelin.ads.AdListener
import com.nordelin.ads.AdManager
import com.nordelin.ads.ErrorCode
import jp.veldalix.gamewith.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The repo's VAST player (com.nordelin) loading an ad from the stand-in ad server. */
@RunWith(RobolectricTestRunner::class)
class NordelinVastTest {
    private val events = mutableListOf<String>()
    private val listener = object : AdListener {
        override fun onReadyToPlayAd() { events += "ready" }
        override fun onPlayingAd() {}
        override fun onCompletionAd() {}
        override fun onClickAd() {}
        override fun onUnmuteAd() {}
        override fun onMuteAd() {}
        override fun onCloseAd() {}
        override fun onReplayAd() {}
        override fun onFailedToPlayAd(errorCode: ErrorCode) { events += errorCode.name }
    }

    private fun load(pubId: String): AdManager {
        StubServer.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        val manager = AdManager(activity, pubId)
        manager.setAdListener(listener)
        manager.load()
        // Up to 100 rounds 100 ms apart, about 10 seconds; the loop ends early at the first
        // recorded event.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.isNotEmpty()) break
            Thread.sleep(100)
        }
        return manager
    }

    @Test
    fun adIsReadyWithItsBestMediaFile() {
        val manager = load("42")
        assertEquals(listOf("ready"), events)
        val config = manager.adConfiguration
        // Only the end of the path is checked, so the server's host and port do not matter; the
        // pub id 42 reappears in the chosen file name.
        assertTrue(config.vastAd.bestMediaFileUrl.endsWith("/movie/vast-42.mp4"))
        assertEquals(5000, config.placementInfo.skipOffset)
    }

    @Test
    fun noAdIsReported() {
        load("0")
        // A pub id of 0 reports NO_AD through onFailedToPlayAd, the same callback used for
        // failures.
        assertEquals(listOf("NO_AD"), events)
    }
}
