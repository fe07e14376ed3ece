/*
 * LinkTextView turns every URL and hashtag in text passed to setText into a clickable span. Each
 * span forwards its URL to one optional listener, and a click with no listener set does nothing.
 * The movement method is installed on each setText so that taps reach the spans.
 */
package jp.veldalix.gamewith.presentation.view.text

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import jp.veldalix.gamewith.domain.model.hashtag.HashTagFactory
import jp.veldalix.gamewith.internal.preferences.AppConfig.AppApiServerUrlConfig
import jp.veldalix.gamewith.legacy.common.Const

class LinkTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    interface OnLinkClickListener {
        fun onLinkClick(url: String)
    }

    // Because it is an inner class, the span reads onLinkClickListener at click time, so a
    // listener set after setText still receives clicks.
    private inner class UrlClickableSpan(private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            onLinkClickListener?.onLinkClick(url)
        }
    }

    private var onLinkClickListener: OnLinkClickListener? = null

    fun setOnLinkClickListener(listener: OnLinkClickListener) {
        onLinkClickListener = listener
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        // toString drops any spans already on the incoming text, so only the link spans added
        // below remain.
        val str = text.toString()
        val spannable = SpannableString(str)

        // Make every URL in the text clickable
        val m = Const.pattern.matcher(str)
        while (m.find()) {
            val url = m.group()
            val start = m.start()
            val end = m.end()
            // start is inclusive and end is exclusive, so the span covers exactly the matched
            // characters.
            spannable.setSpan(UrlClickableSpan(url), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        // Make every hashtag clickable, linking to its URL on the API server
        HashTagFactory.createHashTags(str, AppApiServerUrlConfig.serverUrl.value).forEach { hashTagImage ->
            spannable.setSpan(UrlClickableSpan(hashTagImage.url.toString()), hashTagImage.width, hashTagImage.height, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        super.setText(spannable, type)
        super.setMovementMethod(LinkMovementMethod())
    }
}
