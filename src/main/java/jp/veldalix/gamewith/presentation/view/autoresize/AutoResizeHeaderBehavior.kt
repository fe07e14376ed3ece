/*
 * Keeps a header's height between limits its layout derives from its width, both when it is
 * measured and while a vertical nested scroll runs. onMeasureChild clamps the height the parent
 * offers into that range. onStartNestedScroll accepts only vertical scrolls, and only when the
 * header has a real range. onNestedPreScroll then uses part of each scroll step to shrink or grow
 * the header before the scrolling view moves, and reports the amount it used. applyHeightDelta
 * changes both the layout params and the bottom edge, so the new height shows at once and is kept
 * on the next layout.
 */
package jp.veldalix.gamewith.presentation.view.autoresize

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

class AutoResizeHeaderBehavior(context: Context? = null, attrs: AttributeSet? = null) : CoordinatorLayout.Behavior<AutoResizeHeaderLayout>(context, attrs) {
    override fun onMeasureChild(parent: CoordinatorLayout, child: AutoResizeHeaderLayout, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        val lp = child.layoutParams as CoordinatorLayout.LayoutParams

        // Horizontal space already taken by padding, margins and widthUsed, which
        // getChildMeasureSpec subtracts from the parent's size.
        val parentW = parent.paddingLeft + parent.paddingRight + lp.leftMargin + lp.rightMargin + widthUsed
        var parentH = parent.paddingTop + parent.paddingBottom + lp.topMargin + lp.bottomMargin + heightUsed

        val childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, parentW, lp.width)
        var childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, parentH, lp.height)
        // From here parentH holds the height the child would be offered, not the parent's own
        // height.
        parentH = View.MeasureSpec.getSize(childHeightMeasureSpec)

        val childW = View.MeasureSpec.getSize(childWidthMeasureSpec)

        val minH = child.minHeightForWidth(childW)
        val maxH = child.maxHeightForWidth(childW)
        // Clamp example: a width of 1080 with ratios 2.0 and 1.0 gives minH 540 and maxH 1080, so
        // an offered 1500 becomes EXACTLY 1080 and an offered 400 becomes EXACTLY 540. Any size in
        // between keeps the original spec.
        if (parentH < minH) {
            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(minH, View.MeasureSpec.EXACTLY)
        } else if (parentH > maxH) {
            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxH, View.MeasureSpec.EXACTLY)
        }
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)

        // Returning true tells CoordinatorLayout the child is measured, so its default measuring
        // is skipped.
        return true
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: AutoResizeHeaderLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // With equal ratios minH equals maxH and there is nothing to resize, so declining skips
        // the pre-scroll callbacks.
        return ((axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0) && child.hasAspectRatioRange()
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AutoResizeHeaderLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)

        val width = child.width
        val prevH = child.height
        val minH = child.minHeightForWidth(width)
        val maxH = child.maxHeightForWidth(width)
        // Finger moving down (dy < 0): the header grows only by the part of dy that goes past the
        // target's top, capped at maxH. Example: prevH 600, maxH 1080, pos 20, dy -50 gives
        // min(-30, 0) = -30 and max(-480, -30) = -30, so the header grows 30 and the target
        // scrolls the remaining 20.
        val delta = if (dy < 0) {
            val pos = if (target is RecyclerView) target.computeVerticalScrollOffset() else target.scrollY
            max(prevH - maxH, min(pos + dy, 0))
        } else {
            // Finger moving up: shrink by dy, but not below minH. For example, prevH 600, minH 540
            // and dy 100 give 60.
            min(prevH - minH, dy)
        }

        if (delta != 0) {
            applyHeightDelta(child, delta)
            // Reads the height just written by applyHeightDelta; the listener fires only when the
            // height lands exactly on a limit.
            val height = child.layoutParams.height
            when (height) {
                maxH -> child.onSizeChangedListener?.onSizeChanged(AutoResizeHeaderLayout.SizeState.MAX)
                minH -> child.onSizeChangedListener?.onSizeChanged(AutoResizeHeaderLayout.SizeState.MIN)
            }
        }

        // Reports the vertical amount used, so the target scrolls only the rest; a negative delta
        // means the header grew.
        consumed[1] = delta
    }

    private fun applyHeightDelta(child: AutoResizeHeaderLayout, delta: Int) {
        val lp = child.layoutParams
        val newHeight = child.height - delta
        lp.height = newHeight
        child.layoutParams = lp

        // Moving bottom directly changes the header's bounds in this frame, before the layout
        // requested by the layoutParams change runs.
        child.bottom -= delta
    }
}
