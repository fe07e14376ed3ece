/*
 * A FrameLayout header whose height limits are its width divided by two aspect ratios. It attaches
 * AutoResizeHeaderBehavior to itself and exposes a listener that the behavior calls when the
 * height reaches either limit. Both ratios start at 1, so the header takes no part in nested
 * scrolling until setAspectRatios gives it a range.
 */
package jp.veldalix.gamewith.presentation.view.autoresize

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

class AutoResizeHeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoordinatorLayout.AttachedBehavior {
    private var minAspectRatio = 1f
    private var maxAspectRatio = 1f

    fun hasAspectRatioRange(): Boolean {
        return minAspectRatio != maxAspectRatio
    }

    /**
     * The larger ratio gives the smaller height: 1080 / 2.0 = 540. The result is truncated toward
     * zero by toInt.
     */
    fun minHeightForWidth(parentWidth: Int): Int {
        return (parentWidth / minAspectRatio).toInt()
    }

    fun maxHeightForWidth(parentWidth: Int): Int {
        return (parentWidth / maxAspectRatio).toInt()
    }

    /**
     * The checks keep both ratios positive and keep the minimum height no larger than the maximum
     * height.
     */
    fun setAspectRatios(aspectRatioForMinHeight: Float, aspectRatioForMaxHeight: Float) {
        if (aspectRatioForMinHeight < aspectRatioForMaxHeight) {
            throw IllegalArgumentException("aspectRatioForMinHeight must >= aspectRatioForMaxHeight")
        }
        if (aspectRatioForMinHeight <= 0 || aspectRatioForMaxHeight <= 0) {
            throw IllegalArgumentException("aspectRatioForMinHeight or aspectRatioForMaxHeight must > 0")
        }
        minAspectRatio = aspectRatioForMinHeight
        maxAspectRatio = aspectRatioForMaxHeight
    }

    var onSizeChangedListener: OnSizeChangedListener? = null

    /**
     * A new behavior instance is returned on each call.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return AutoResizeHeaderBehavior()
    }

    enum class SizeState {
        MIN, MAX
    }

    interface OnSizeChangedListener {
        fun onSizeChanged(sizeState: SizeState)
    }
}
