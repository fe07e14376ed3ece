/*
 * Exercises the Five-based ad SDK against the stub server. First, AdLoader2 is built, installed as
 * AppHolder's loader and initialised, and its session requests ads. Once the requestor has debug
 * settings, an AdController loads a slot, and its callback builds a BaseAdView from the loader's
 * parts. A second controller, for slot "0", gets an AdHolder whose listener is a reflection proxy
 * that records errors. A separate test drives MoviePlayerView's error handler with a surface that
 * counts ensureSurface calls.
 */
package jp.veldalix.gamewith.presentation.ad

import ad.cache.AdConfig
import ad.cache.AdHolder
import ad.cache.AppHolder
import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.ad.view.AdController
import app.ad.view.AdLoader2
import app.ad.view.BaseAdView
import app.ad.view.MoviePlayerView
import app.video.surface.VideoSurfaceView
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdFormat
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import com.five_corp.ad.FiveAdState
import com.five_corp.ad.MoviePlayer
import jp.veldalix.gamewith.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The repo's Five-based SDK: a slot's image ad loaded from the stand-in ad server and shown (slot "0": no fill). */
@RunWith(RobolectricTestRunner::class)
class FiveAdTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Gives up silently after 200 rounds of idle plus a 50 ms sleep, about ten seconds; the
     * caller's assertions then report the failure.
     */
    private fun until(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun loadsTheSlotsAdAndShowsItsImage() {
        // The stub server is started before the loader exists, so the loader's first requests have
        // a server to reach.
        StubServer.start()
        val loader = AdLoader2(activity, FiveAdConfig("five-app"))
        AppHolder.INSTANCE.adLoader = loader
        loader.initialize()
        loader.adSession.requestAds()
        // debugSettings is passed to BaseAdView.create below, so waiting here keeps a null from
        // reaching it.
        until { loader.adRequestor.debugSettings != null }
        val container = FrameLayout(activity)
        activity.setContentView(container)
        var view: BaseAdView? = null
        val controller = AdController(activity, "five-slot", FiveAdFormat.CUSTOM_LAYOUT, container, loader)
        // The callback builds, attaches and starts the view; view stays null until it runs, hence
        // the poll below.
        controller.loadAd(true) { slot ->
            view = BaseAdView.create(activity, loader.configStore, loader.eventDispatcher, loader.workerThread, slot,
                loader.renderWorker, controller, loader.clock, loader.eventBus, loader.adTracker,
                loader.adRequestor.debugSettings, loader.retryPolicy, true)
            container.addView(view)
            view!!.onStart()
        }
        var image: ImageView? = null
        // findImage searches depth first, so the poll ends at the first ImageView anywhere under
        // the view.
        until { image = view?.let { findImage(it) }; image != null }
        assertEquals(FiveAdState.LOADED, controller.adState)
        assertNotNull(image!!.drawable)
        assertNotNull(view!!.parent)

        val errors = mutableListOf<Any?>()
        val noFill = AdController(activity, "0", FiveAdFormat.CUSTOM_LAYOUT, FrameLayout(activity), loader)
        noFill.listener.set(AdHolder(object : FiveAdInterface {}, Handler(Looper.getMainLooper())).apply {
            // The proxy implements every FiveAdListener method at once but records only
            // onFiveAdError, taking its second argument.
            listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FiveAdListener::class.java)) { _, m, args ->
                if (m.name == "onFiveAdError") errors += args[1]
                null
            } as FiveAdListener
        })
        noFill.loadAd(true) { }
        until { errors.isNotEmpty() }
        // Comparing whole lists requires exactly one error, and that it is NO_FILL.
        assertEquals(listOf(FiveAdListener.ErrorCode.NO_FILL), errors)
    }

    /** A recoverable media error (-38, 0) while the movie prepares asks for the surface again, so a new player is built. */
    @Test
    fun recoverableMovieErrorAsksForTheSurfaceAgain() {
        var asked = 0
        // The override replaces surface creation with a counter, so asked shows how often the
        // player asked for a surface.
        val surface = object : VideoSurfaceView(activity, AdConfig()) {
            override fun ensureSurface() { asked++ }
        }
        // A proxy whose every callback does nothing and returns null.
        val callbacks = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MoviePlayer.MoviePlayerCallbacks::class.java)) { _, _, _ -> null }
        val player = MoviePlayerView(callbacks as MoviePlayer.MoviePlayerCallbacks, null, null, surface)
        player.c()
        // Returning true from onError means the player treats the error as handled.
        assertTrue(player.onError(MediaPlayer(), -38, 0))
        // The total includes any ask made during player.c(), not only the one from onError.
        assertEquals(2, asked)
    }

    /**
     * Visits children in index order and descends into each group; returns null when the subtree
     * holds no ImageView.
     */
    private fun findImage(group: ViewGroup): ImageView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ImageView) return child
            if (child is ViewGroup) findImage(child)?.let { return it }
        }
        return null
    }
}
