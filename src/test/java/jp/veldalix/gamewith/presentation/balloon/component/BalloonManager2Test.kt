/*
 * Exercises BalloonManager2 on a WindowManagerContainer with an adapter that appends create, bind
 * and unbind entries to calls. The tests read from calls which balloon views were built or
 * released and in what order, then check positions against the panel's sizes and the window's
 * params. A second test draws DashedLineView into a bitmap with native graphics.
 */
package jp.veldalix.gamewith.presentation.balloon.component

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import java.io.Serializable
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Balloons open maximized in a row at the top and stack at the side when minimized; the close button tears the open one down. */
@RunWith(RobolectricTestRunner::class)
class BalloonManager2Test {
    private val calls = mutableListOf<String>()

    private val adapter = object : BalloonViewAdapter<Serializable> {
        // The adapter adds the view it creates to the parent itself.
        override fun createView(item: Serializable, balloon: Balloon, parent: ViewGroup): View =
            View(parent.context).also { calls += "create $item"; parent.addView(it) }
        override fun getImageUri(item: Serializable): Uri? = null
        override fun bindView(item: Serializable, balloon: Balloon, parent: ViewGroup) { calls += "bind $item" }
        override fun unbindView(item: Serializable, balloon: Balloon, parent: ViewGroup) { calls += "unbind $item" }
    }

    @Test
    fun arrangesOpensAndDismissesBalloons() {
        val container = WindowManagerContainer(RuntimeEnvironment.getApplication())
        val manager = BalloonManager2(container.context, container).apply { setAdapter(adapter) }
        val config = manager.getPanel()
        val width = container.getDisplayMetrics().widthPixels

        manager.setArrangement(MaximizedArrangement::class.java.name, null)
        manager.addBalloon("a", true)
        manager.addBalloon("b", true)
        // Destructuring relies on getBalloons returning balloons in the order they were added.
        val (a, b) = manager.getBalloons()
        // Adding b unbinds a before creating b.
        assertEquals(listOf("create a", "unbind a", "create b"), calls)
        assertEquals(width - config.arrowMargin - config.balloonWidth, container.getViewTranslationX(b.view))
        // The row runs leftward from the right edge with the newest rightmost: with width 1080,
        // arrowMargin 20 and balloonWidth 100, b sits at 960 and a at 860.
        assertEquals(width - config.arrowMargin - 2 * config.balloonWidth, container.getViewTranslationX(a.view))
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, container.windowParams.type)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.windowParams.width)

        manager.setArrangement(MinimizedArrangement::class.java.name, null)
        assertEquals("unbind b", calls.last())
        assertEquals(config.strokeSpacing, container.getViewTranslationY(b.view))
        assertEquals(config.balloonWidth, container.windowParams.width)
        // Infix and binds tighter than !=, so this tests the flag bit; the minimized window does
        // not take key focus.
        assertTrue(container.windowParams.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE != 0)

        a.view.performClick()
        // Clicking a minimized balloon ends with a fresh create call for it.
        assertEquals("create a", calls.last())
        manager.getCloseButton().performClick()
        // Closing the open balloon a removes it from the list, leaving only b.
        assertEquals(listOf("bind a", "create b"), calls.takeLast(2))
        assertEquals(listOf(b), manager.getBalloons())
    }

    /** Once on a window, the dashed line draws its moving dots through its middle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun dashedLineDrawsItsDots() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val line = DashedLineView(activity)
        activity.setContentView(line, ViewGroup.LayoutParams(200, 20))
        // Running 100 ms of looper time lets layout give the view its 200 by 20 size before it is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val bitmap = Bitmap.createBitmap(line.width, line.height, Bitmap.Config.ARGB_8888)
        line.draw(Canvas(bitmap))
        // Row 10 is the middle of the 20 pixel height.
        assertTrue((0 until bitmap.width).any { bitmap.getPixel(it, 10) == Color.BLACK })
        // its background is a transition that show fades in
        line.show(300)
        assertTrue(line.isClickable)
    }
}
