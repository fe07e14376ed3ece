/*
 * Lays out a scrolling view directly below an AutoResizeHeaderLayout sibling and keeps it there
 * while the header resizes. Because layoutDependsOn ties the view to the header, CoordinatorLayout
 * handles the header first and calls onDependentViewChanged whenever the header moves or changes
 * size. onMeasureChild gives the view the height left below the header. onLayoutChild places the
 * view by its gravity inside an area that starts at the header's bottom.
 */
package jp.veldalix.gamewith.presentation.view.autoresize

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat

class AutoResizeScrollingViewBehavior(context: Context? = null, attrs: AttributeSet? = null) : CoordinatorLayout.Behavior<View>(context, attrs) {
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AutoResizeHeaderLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Shifts the child so that its top meets the header's bottom; for example, a header bottom
        // of 700 and a child top of 760 give -60.
        val offset = dependency.bottom - child.top
        ViewCompat.offsetTopAndBottom(child, offset)
        return true
    }

    override fun onMeasureChild(parent: CoordinatorLayout, child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        // Fixed heights return false, so CoordinatorLayout measures the child in its usual way.
        if (child.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT &&
            child.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return false
        }

        val dependencies = parent.getDependencies(child)
        // first throws NoSuchElementException when no header dependency exists, so this behavior
        // needs a header sibling.
        val dependency = dependencies.first { it is AutoResizeHeaderLayout }
        var height = View.MeasureSpec.getSize(parentHeightMeasureSpec)
        // A spec size of 0, such as an unspecified spec, falls back to the parent's current
        // height.
        if (height == 0) {
            height = parent.height
        }
        // Example: 2000 - 600 = 1400, so MATCH_PARENT gets EXACTLY 1400 and WRAP_CONTENT gets
        // AT_MOST 1400.
        height -= dependency.measuredHeight
        val heightSpec = when (child.layoutParams.height) {
            ViewGroup.LayoutParams.MATCH_PARENT -> View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            else -> View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        }
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightSpec, heightUsed)
        return true
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val dependencies = parent.getDependencies(child)
        val dependency = dependencies.first { it is AutoResizeHeaderLayout }
        val lp = child.layoutParams as CoordinatorLayout.LayoutParams
        val parentLeft = parent.paddingLeft
        val parentRight = parent.width - parent.paddingRight
        val parentTop = dependency.bottom
        // The container starts at the header's bottom and is as tall as the parent minus its
        // bottom padding, so it extends past the parent's bottom by the header's bottom.
        val parentBottom = dependency.bottom + parent.height - parent.paddingBottom
        val parentContainerRect = Rect()
        parentContainerRect.set(
            parentLeft + lp.leftMargin,
            parentTop + lp.topMargin,
            parentRight - lp.rightMargin,
            parentBottom - lp.bottomMargin
        )
        val childRect = Rect()
        // Without a gravity the child is placed at start and top.
        val childGravity = if (lp.gravity == Gravity.NO_GRAVITY) GravityCompat.START or Gravity.TOP else lp.gravity
        GravityCompat.apply(childGravity, child.measuredWidth, child.measuredHeight, parentContainerRect, childRect, layoutDirection)
        child.layout(childRect.left, childRect.top, childRect.right, childRect.bottom)
        return true
    }
}
