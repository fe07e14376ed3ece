/*
 * WrapTextView keeps its own copy of the last text and buffer type, and getText and length answer
 * from that copy. A WordWrapFilter installed as the only input filter processes whatever reaches
 * the displayed text. When the layout bounds change, the stored text is passed through setText
 * again.
 */
package jp.veldalix.gamewith.presentation.view.text

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import text.wrap.WordWrapFilter

class WrapTextView : AppCompatTextView {
    /**
     * This is the text as the caller passed it; the superclass holds the filtered version.
     */
    private var text: CharSequence = ""
    private var bufferType: TextView.BufferType = TextView.BufferType.NORMAL

    override fun getText(): CharSequence = text

    override fun length(): Int = text.length

    // Re-applies the stored text on every layout pass
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Passes the stored text through setText again when the bounds change, so the filters run again.
        if (changed) setText(text, bufferType)
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        this.text = text
        this.bufferType = type
        super.setText(text, type)
    }

    constructor(context: Context) : super(context) {
        // Assigning filters replaces any existing ones, and with this constructor the stored text
        // starts empty.
        filters = arrayOf<InputFilter>(WordWrapFilter(this))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Copies the text the superclass loaded from the attributes before the filter is
        // installed.
        text = super.getText()
        filters = arrayOf<InputFilter>(WordWrapFilter(this))
    }
}
