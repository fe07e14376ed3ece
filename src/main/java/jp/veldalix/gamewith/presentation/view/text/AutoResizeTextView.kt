package jp.veldalix.gamewith.presentation.view.text

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/**
 * Shrinks the text size in 2px steps, from originalTextSize (capped by maxTextSize) down to
 * minTextSize, until the laid-out height fits. Text that still overflows can be cut and end in an
 * ellipsis.
 */
class AutoResizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : TextView(context, attrs, defStyle) {
    interface OnTextResizeListener {
        fun onTextResize(textView: TextView, oldSize: Float, newSize: Float)
    }

    companion object {
        /** Default minimum size for text in pixels: 20 pixels */
        private val defaultMinTextSize = 20f

        /** Default ellipsis to append to text when truncated  */
        private val ellipsis = "..."
    }

    private var onTextResizeListener: OnTextResizeListener? = null

    /** Whether AutoResizeTextView needs to be refreshed  */
    private var needsResize = false

    /** Original text size in pixels  */
    private var originalTextSize = textSize

    /** Upper text bound for auto-size  */
    private var maxTextSize = 0.0f

    /** Lower text bound for auto-size  */
    private var minTextSize: Float = defaultMinTextSize

    /** Text view line spacing multiplier  */
    private var lineSpacingMultiplier = 1.0f

    /** Text view additional line spacing  */
    private var lineSpacingAdd = 0.0f

    /** Add ellipsis to text that overflows at the smallest text size  */
    private var addEllipsis = true

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, after: Int) {
        // When text changes, set the force next layout flag and restore the original text size
        needsResize = true
        // This restore goes through super.setTextSize, so originalTextSize itself is left as it
        // is.
        restoreOriginalTextSize()
    }

    /**
     * If the text view size changed, set the force next layout flag
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw || h != oldh)
            needsResize = true
    }

    /**
     * Sets the listener notified when the text size is changed by a resize
     */
    fun setOnResizeListener(listener: OnTextResizeListener) {
        onTextResizeListener = listener
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        originalTextSize = textSize
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        originalTextSize = textSize
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        lineSpacingAdd = add
        lineSpacingMultiplier = mult

        super.setLineSpacing(add, mult)
    }

    /**
     * Restore the initial size of the text and use it as the upper text bound
     */
    fun restoreOriginalTextSize() {
        // A zero or negative original size leaves both the current size and maxTextSize untouched.
        if (originalTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize)
            maxTextSize = originalTextSize
        }
    }

    /**
     * Return upper text bounds.
     *
     * @return upperTextBound
     */
    fun getMaxTextSize(): Float {
        return maxTextSize
    }

    /**
     * Set the upper text size bound
     *
     * @param maxTextSize the maxTextSize to set
     */
    fun setMaxTextSize(maxTextSize: Float) {
        this.maxTextSize = maxTextSize
        requestLayout()
        invalidate()
    }

    /**
     * Return the lower text size bound.
     */
    fun getMinTextSize(): Float {
        return minTextSize
    }

    /**
     * Set the lower text size bound and refresh.
     */
    fun setMinTextSize(minTextSize: Float) {
        this.minTextSize = minTextSize
        requestLayout()
        invalidate()
    }

    /**
     * Set flag to add ellipsis to text that overflows at the smallest text
     * size. Default is true.
     */
    fun setAddEllipsis(addEllipsis: Boolean) {
        this.addEllipsis = addEllipsis
    }

    /**
     * Return flag to add ellipsis to text that overflows at the smallest text
     * size. Default is true.
     */
    fun getAddEllipsis(): Boolean {
        return addEllipsis
    }

    /**
     * Re size the font so the specified text fits in the text box * assuming
     * the text box is the specified width.
     *
     * @param changed whether the layout changed
     * @param left layout left bound
     * @param top layout top bound
     * @param right layout right bound
     * @param bottom layout bottom bound
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // If anything has changed, need to resize the text
        if (changed || needsResize) {
            // Compound padding includes drawables. For example, a 300px width with 16px on each
            // side leaves 268px.
            val widthLimit = right - left - compoundPaddingLeft -
                    compoundPaddingRight
            val heightLimit = bottom - top - compoundPaddingBottom -
                    compoundPaddingTop
            resizeText(widthLimit, heightLimit)
        }

        super.onLayout(changed, left, top, right, bottom)
    }

    fun resizeText(availableWidth: Int, availableHeight: Int) {
        val text = getText() ?: return
        // On this early return, needsResize stays set, so the next layout tries again.
        if (text.isEmpty() || availableHeight <= 0 || availableWidth <= 0 || originalTextSize == 0f) {
            return
        }

        // Measures the text as it is displayed, after any transformation method.
        val transformedText = if (getTransformationMethod() != null) getTransformationMethod().getTransformation(text, this) else text

        val textPaint = getPaint()

        val oldTextSize = textPaint!!.textSize

        // For example, original 40 with max 30 starts at 30. A max of 0 or less means no cap, so
        // it starts at 40.
        var targetTextSize = if (maxTextSize > 0) {
            Math.min(originalTextSize, maxTextSize)
        } else {
            originalTextSize
        }

        var textHeight = measureHeight(transformedText!!, textPaint, availableWidth, targetTextSize)

        // Sizes are clamped at the minimum. For example, 25 with a minimum of 20 gives 23, 21,
        // then 20. An original size already below the minimum is never changed.
        while (textHeight > availableHeight && targetTextSize > minTextSize) {
            targetTextSize = Math.max(targetTextSize - 2, minTextSize)
            textHeight = measureHeight(transformedText, textPaint, availableWidth, targetTextSize)
        }

        // If we had reached our minimum text size and still don't fit, append an ellipsis
        if (addEllipsis && targetTextSize == minTextSize && textHeight > availableHeight) {
            val textPaintCopy = TextPaint(textPaint)
            textPaintCopy.textSize = targetTextSize
            val staticLayout = StaticLayout(transformedText, textPaintCopy, availableWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier, lineSpacingAdd, false)
            if (staticLayout.lineCount > 0) {
                // Get the last line visible to the user.
                val lastLine = staticLayout.getLineForVertical(availableHeight) - 1
                if (lastLine < 0) {
                    setText("")
                } else {
                    val startOffset = staticLayout.getLineStart(lastLine)
                    var endOffset = staticLayout.getLineEnd(lastLine)
                    var lineWidthInPixels = staticLayout.getLineWidth(lastLine)
                    val ellipseWidth = textPaintCopy.measureText(ellipsis)

                    // Trim characters off until we have enough room to draw the ellipsis
                    while (availableWidth < lineWidthInPixels + ellipseWidth && endOffset > startOffset) {
                        lineWidthInPixels = textPaintCopy.measureText(transformedText.subSequence(startOffset, --endOffset + 1).toString())
                    }
                    // setText runs onTextChanged, which restores the original size. The
                    // setTextSize below then applies the fitted size.
                    setText(transformedText.subSequence(0, endOffset).toString() + ellipsis)
                }
            }
        }

        // This goes through super.setTextSize, so originalTextSize is left as it is.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize)
        setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
        // oldSize is the paint size before this pass, and it is reported even when nothing
        // changed.
        onTextResizeListener?.onTextResize(this, oldTextSize, targetTextSize)

        needsResize = false
    }

    /**
     * Measures with a copied paint so the view's own paint keeps its size. includepad is true
     * here.
     */
    private fun measureHeight(text: CharSequence, textPaint: TextPaint, width: Int, textSize: Float): Int {
        val tp = TextPaint(textPaint)
        tp.textSize = textSize

        val layout = StaticLayout(
                text, tp, width, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingAdd, true
        )
        return layout.height
    }
}
