/*
 * Input filter that hard-wraps incoming text to the TextView's content width. It inserts a newline
 * before any character that would overflow the current line.
 */
package text.wrap

import android.text.InputFilter
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView

internal class WordWrapFilter(private val textView: TextView) : InputFilter {
  override fun filter(source: CharSequence,
                      start: Int,
                      end: Int,
                      dest: Spanned,
                      dstart: Int,
                      dend: Int): CharSequence {
    val paint = textView.paint
    val width = textView.width - textView.compoundPaddingLeft - textView.compoundPaddingRight

    val sb = SpannableStringBuilder()

    var i = start
    var position = start
    while (i < end) {
      val ii = i + 1
      // Measures the run from the line start through character i. For example, with width 100 and
      // that run measuring 104 px, the text before i is emitted and i starts the next line.
      if (Layout.getDesiredWidth(source, position, ii, paint) > width) {
        // the character that overflows starts the next line
        sb.append(source.subSequence(position, i))
        sb.append("\n")
        position = i
        i++
        continue
      }

      // A source newline resets the line start to that newline, so measuring restarts there.
      if (source[i] == '\n') {
        sb.append(source.subSequence(position, i))
        position = i
        i++
      } else {
        i++
      }
    }

    // Flushes the last segment, which never overflowed.
    if (position < end) {
      sb.append(source.subSequence(position, end))
    }

    return sb
  }
}
