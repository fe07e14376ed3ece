/*
 * Meets the NestedScrollingChild contract by handing each method to one NestedScrollingChildHelper
 * and driving that helper from onTouchEvent. A down records y and starts a vertical nested scroll.
 * Each move offers its delta to the parent as a pre-scroll, then reports the part the parent did
 * not take as unconsumed, and up or cancel stops the scroll. The WebView still scrolls itself,
 * because super.onTouchEvent receives every event after the nested dispatch.
 */
package jp.veldalix.gamewith.presentation.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * A WebView that reports its vertical drags as nested scrolls, so a CoordinatorLayout parent
 * (app bar, scroll-aware FABs) follows the page.
 */
class NestedScrollingWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild {

    private val childHelper = NestedScrollingChildHelper(this)
    /**
     * Reused output arrays for the helper: index 1 holds the dy the parent consumed and how far
     * this view moved in the window.
     */
    private val scrollConsumed = IntArray(2)
    private val scrollOffset = IntArray(2)
    /**
     * Last touch y in view coordinates, used to turn each move into a delta.
     */
    private var lastY = 0

    init {
        // Property initializers and init blocks run in declaration order, so childHelper exists
        // when this call reaches the override below.
        isNestedScrollingEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val y = event.y.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive dy means the finger moved up: from lastY 500 to y 470, dy is 30.
                val dy = lastY - y
                lastY = y
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    // When the parent moves this view, event.y shifts by the same amount.
                    // Subtracting the window offset keeps the next delta tied to the finger, so if
                    // the view moved up 30 (offset -30), lastY 470 becomes 500.
                    lastY -= scrollOffset[1]
                }
                // Passes on what the parent's pre-scroll left over, so the parent can take it
                // after the page: dy 30 with 10 consumed reports 20 unconsumed.
                dispatchNestedScroll(0, 0, 0, dy - scrollConsumed[1], scrollOffset)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopNestedScroll()
        }
        return super.onTouchEvent(event)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // The enabled flag is stored in the helper, which checks it before any dispatch.
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = childHelper.startNestedScroll(axes)

    override fun stopNestedScroll() = childHelper.stopNestedScroll()

    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?,
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
}
