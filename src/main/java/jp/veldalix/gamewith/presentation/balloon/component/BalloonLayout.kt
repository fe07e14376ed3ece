/*
 * Builds a speech-balloon container that stacks content children over one arrow ImageView and
 * sizes itself to fit the content plus the arrow and an offset point. The arrow is created and
 * added in the manager-taking constructor. onMeasure reads the orientation from the manager's
 * container, measures the arrow, then measures the content within specs reduced by the arrow or
 * the offset. It then grows its own size by the arrow size and the offset. onLayout and
 * updateArrowPosition read the same offset, which only setOffset changes.
 */
package jp.veldalix.gamewith.presentation.balloon.component

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import jp.veldalix.gamewith.R
import kotlin.math.max

class BalloonLayout : ViewGroup {
    /**
     * Set only by the two-argument constructor; measuring, layout and arrow positioning all read
     * the orientation through it.
     */
    private lateinit var balloonManager: BalloonManager<*>
    private var arrow: ImageView? = null
    /**
     * Shared by onMeasure, onLayout and updateArrowPosition, and written only in setOffset.
     */
    private val offset: Point = Point()
    /**
     * Refilled on every onMeasure pass with content children whose width or height is
     * MATCH_PARENT, for a second measuring pass.
     */
    private val matchParentChildren = ArrayList<View>()
    /** Android 向け画像を割り当て */
    @DrawableRes private val arrowResId: Int = R.drawable.img_arrow_left_android

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        // Children added without layout params fill both dimensions.
        return FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return FrameLayout.LayoutParams(context, attrs)
    }

    /**
     * Child margins are not subtracted here; only lp.width and lp.height shape the child specs.
     */
    override fun measureChildWithMargins(child: View,
                                         parentWidthMeasureSpec: Int, widthUsed: Int,
                                         parentHeightMeasureSpec: Int, heightUsed: Int) {
        val lp: ViewGroup.LayoutParams = child.layoutParams
        val childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec,
            widthUsed, lp.width)
        val childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec,
            heightUsed, lp.height)

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * In portrait, content children are moved down by the arrow height plus offset.y; otherwise
     * they start at top 0. Every content child spans to this view's right and bottom edges.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Nothing is laid out until the arrow exists. The arrow stays at the origin and is moved
        // only by translation and rotation.
        val arrow: ImageView = arrow ?: return
        val orientation = balloonManager.getContainer().getOrientation()

        arrow.layout(0, 0, arrow.measuredWidth, arrow.measuredHeight)
        (0 until childCount).map { getChildAt(it) }
            .filter { it != arrow }
            .forEach { child ->
                child.layout(0,
                    if (orientation == ScreenOrientation.PORTRAIT) arrow.measuredHeight + offset.y
                    else 0, r - l, b - t)
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val orientation = balloonManager.getContainer().getOrientation()
        val count: Int = childCount
        var maxHeight = 0
        var maxWidth = 0
        var childState = 0


        // An UNSPECIFIED spec lets the arrow take the natural size of its drawable.
        val arrowMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        this.arrow?.measure(arrowMeasureSpec, arrowMeasureSpec)
        val arrowWidth = arrow?.measuredWidth ?: 0
        val arrowHeight = arrow?.measuredHeight ?: 0

        var widthMeasure = widthMeasureSpec
        var heightMeasure = heightMeasureSpec

        // TODO: 兄弟間のマージンの考慮
        if (orientation != ScreenOrientation.PORTRAIT) {
            // In landscape the width offered to content is capped at offset.x, keeping the mode: a
            // 1080 px spec with offset.x 300 becomes 300.
            val size = MeasureSpec.getSize(widthMeasure)
            if (size > offset.x) {
                widthMeasure = MeasureSpec.makeMeasureSpec(offset.x, MeasureSpec.getMode(widthMeasure))
            }
        }

        // TODO: 兄弟間のマージンの考慮
        if (orientation == ScreenOrientation.PORTRAIT) {
            // 矢印を除く
            val size = MeasureSpec.getSize(heightMeasure)
            // In portrait the arrow and the vertical offset come off the height: 1000 px with
            // arrowHeight 56 and offset.y 10 leaves 934.
            if (size > arrowHeight) {
                heightMeasure = MeasureSpec.makeMeasureSpec(size - (offset.y + arrowHeight), MeasureSpec.getMode(heightMeasure))
            }
        }

        // As in FrameLayout, MATCH_PARENT children get a second pass only when either reduced spec
        // is not EXACTLY.
        val measureMatchParentChildren = MeasureSpec.getMode(widthMeasure) != MeasureSpec.EXACTLY || MeasureSpec.getMode(heightMeasure) != MeasureSpec.EXACTLY
        this.matchParentChildren.clear()

        for (i in 0 until count) {
            val child: View = getChildAt(i)
            // The arrow and GONE children are left out of the content size.
            if (child != arrow && child.visibility != View.GONE) {
                measureChildWithMargins(child, widthMeasure, 0, heightMeasure, 0)
                val lp: ViewGroup.LayoutParams = child.layoutParams
                maxWidth = max(maxWidth, child.measuredWidth)
                maxHeight = max(maxHeight, child.measuredHeight)
                childState = combineMeasuredStates(childState, child.measuredState)
                if (measureMatchParentChildren) {
                    if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT || lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        this.matchParentChildren.add(child);
                    }
                }
            }
        }

        // Check against our minimum height and width
        maxHeight = max(maxHeight, this.suggestedMinimumHeight);
        maxWidth = max(maxWidth, this.suggestedMinimumWidth);

        // Sets a provisional size from the widest and tallest content child, resolved against the
        // reduced specs. The final size is set at the end.
        this.setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasure, childState),
            resolveSizeAndState(maxHeight, heightMeasure, childState shl View.MEASURED_HEIGHT_STATE_SHIFT))

        val childCountForMeasure: Int = this.matchParentChildren.size
        // A single MATCH_PARENT child keeps its first measurement. With two or more, each is
        // remeasured to fill the size just resolved, minus its margins.
        if (childCountForMeasure > 1) {
            for (i in 0 until childCountForMeasure) {
                val child: View = this.matchParentChildren[i]
                // Relies on MarginLayoutParams, which the FrameLayout.LayoutParams from the
                // generate methods provide.
                val lp: MarginLayoutParams = child.layoutParams as MarginLayoutParams
                val childWidthMeasureSpec: Int
                if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    val width: Int = this.measuredWidth - lp.leftMargin - lp.rightMargin
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                } else {
                    childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasure,
                        lp.leftMargin + lp.rightMargin,
                        lp.width)
                }

                val childHeightMeasureSpec: Int
                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    val height: Int = this.measuredHeight - lp.topMargin - lp.bottomMargin
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                } else {
                    childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasure,
                        lp.topMargin + lp.bottomMargin,
                        lp.height)
                }
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            }
        }
        // Adds the arrow and the offset back: content 300x200, arrow 56x56 and offset (40,10) give
        // 396x266.
        setMeasuredDimension(measuredWidth + arrowWidth + offset.x, measuredHeight + arrowHeight + offset.y)

        // The arrow's measured width is known only after measuring, and the portrait translation
        // depends on it.
        updateArrowPosition()
    }

    constructor(context: Context?): super(context) {
        // Only the manager-taking constructor works, so balloonManager is set before any measure
        // or layout.
        throw IllegalArgumentException("This constructor cannot be used")
    }

    constructor(context: Context, balloonManager: BalloonManager<*>) : super(context) {
        this.balloonManager = balloonManager
        updateArrow()
    }

    /**
     * ArrowView を作成して返す
     * @return ArrowView
     */
    private fun createArrowView(): ImageView {
        val drawable: Drawable? = ResourcesCompat.getDrawable(resources, arrowResId, null)
        return ImageView(context).apply {
            setImageDrawable(drawable)
        }
    }

    /**
     * arrow を更新する
     */
    private fun updateArrow() {
        // Removes the old arrow first, so only one arrow child exists.
        arrow?.let {
            removeView(it)
        }
        arrow = createArrowView()

        addView(arrow)
    }

    /**
     * offset を元に arrow の位置を更新する
     */
    private fun updateArrowPosition() {
        val orientation = balloonManager.getContainer().getOrientation()
        val arrow = this.arrow ?: return;

        var rotation = if (orientation == ScreenOrientation.PORTRAIT) 0f else 90f
        // In portrait the arrow is centered on offset.x: offset.x 100 with a 56 px arrow gives 72.
        // In landscape it is turned 90 degrees and shifted by offset.x without centering.
        var translationX = if (orientation == ScreenOrientation.PORTRAIT) offset.x - arrow.measuredWidth / 2 else offset.x
        var translationY = offset.y

        if (translationX.toFloat() != arrow.translationX) {
            arrow.translationX = translationX.toFloat()
        }
        if (translationY.toFloat() != arrow.translationY) {
            arrow.translationY = translationY.toFloat()
        }

        arrow.rotation = rotation
    }

    override fun removeAllViews() {
        super.removeAllViews()

        // Adds the arrow back after clearing, since onLayout returns early without it.
        addView(arrow)
    }

    /**
     * オフセットを設定
     */
    fun setOffset(x: Int, y: Int) {
        offset.x = x
        offset.y = y

        // Before the first measure the arrow has no size; onMeasure applies the position once it
        // does.
        if (!(measuredHeight == 0 || measuredWidth == 0)) {
            updateArrowPosition()
        }

        // Only redraws and does not request layout, so the measured size keeps the old offset
        // until the next layout pass.
        invalidate()
    }
}
