/*
 * Implements the container on a single ExpandedOverlayLayout created in attach: adds, removes,
 * layout requests and touch toggles are forwarded to that layout, while translations and
 * bring-to-front act directly on the given view. attach must run before any forwarding call,
 * because both lateinit fields are set only there. Subclasses decide how the overlay is shown or
 * hidden through setOverlayVisible.
 */
package jp.veldalix.gamewith.presentation.balloon.component

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import java.io.Serializable

abstract class FrameBalloonContainer(
    val context: Context
) : BalloonContainer<Serializable> {

    /**
     * Filled from the window manager's default display on first access and then reused, so later
     * display changes are not read again.
     */
    private val _displayMetrics: DisplayMetrics by lazy {
        DisplayMetrics().apply {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(this)
        }
    }

    /**
     * Reading this before attach throws UninitializedPropertyAccessException.
     */
    lateinit var expandedOverlayLayout: ExpandedOverlayLayout

    lateinit var balloonManager: BalloonManager<*>

    abstract fun setOverlayVisible(view: View, visible: Boolean)

    override fun getViewTranslationX(view: View): Int {
        // toInt truncates toward zero, so 2.9f gives 2 and -2.9f gives -2.
        return view.translationX.toInt()
    }

    override fun addView(view: View, layoutParams: ViewGroup.LayoutParams) {
        expandedOverlayLayout.addView(view, layoutParams)
    }

    override fun getViewTranslationY(view: View): Int {
        return view.translationY.toInt()
    }

    override fun createLayoutParams(
        height: Int,
        width: Int,
        gravity: Int,
        bottomMargin: Int
    ): ViewGroup.LayoutParams {
        // FrameLayout takes width first, which is the reverse of this method's parameter list.
        return FrameLayout.LayoutParams(width, height).also { it.gravity = gravity }
            .also { it.bottomMargin = bottomMargin }
    }

    override fun attach(balloonManager: BalloonManager<*>) {
        // Wire up the container
        this.balloonManager = balloonManager

        // Create the expanded overlay layout and keep it hidden
        expandedOverlayLayout = ExpandedOverlayLayout(context, balloonManager).apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }
        // The overlay starts hidden until the subclass shows it.
        setOverlayVisible(view = expandedOverlayLayout, visible = false)
    }

    override fun setViewTranslationY(view: View, y: Int) {
        view.translationY = y.toFloat()
    }

    override fun setViewTranslationX(view: View, x: Int) {
        view.translationX = x.toFloat()
    }

    override fun getDisplayMetrics(): DisplayMetrics {
        return _displayMetrics
    }

    override fun setTouchEnabled(enable: Boolean) {
        expandedOverlayLayout.setTouchEnabled(enable)
    }

    override fun bringViewToFront(view: View) {
        view.bringToFront()
    }

    override fun removeView(view: View) {
        expandedOverlayLayout.removeView(view)
    }

    override fun requestLayout() {
        expandedOverlayLayout.requestLayout()
    }
}
