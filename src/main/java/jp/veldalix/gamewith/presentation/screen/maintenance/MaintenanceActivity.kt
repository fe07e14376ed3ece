/*
 * Shows a maintenance screen with a toolbar, a web view that loads a bundled asset page with
 * JavaScript on, an action button, and a title text in which one phrase is colored and made
 * clickable. The button and the clickable phrase both call ScreenRouter.openTwitterApp. Everything
 * is wired in onCreate once the data binding is inflated, and the toolbar's home button behaves
 * like back.
 */
package jp.veldalix.gamewith.presentation.screen.maintenance

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.WebViewToolbarBinding
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import jp.veldalix.gamewith.presentation.screen.base.BaseActivity

@SuppressLint("SetJavaScriptEnabled")
class MaintenanceActivity : BaseActivity() {
    private lateinit var binding: WebViewToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.maintenance)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl("file:///android_asset/twitter.html")
        // Keep the parent from intercepting scroll gestures while the web view is touched
        binding.webView.setOnTouchListener { _, event ->
            when (event.action) {
                // Returning false below means the listener never consumes the event, so the web
                // view still scrolls and clicks as usual. Up and cancel hand interception back to
                // the parent so its own gestures work again.
                MotionEvent.ACTION_DOWN -> binding.webView.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.webView.parent.requestDisallowInterceptTouchEvent(false)
                else -> { }
            }
            false
        }
        binding.actionButton.setOnClickListener {
            ScreenRouter.openTwitterApp(this)
        }

        val text = getString(R.string.maintenance_info)
        val linkText = getString(R.string.maintenance_info_twitter_text)

        val span = SpannableStringBuilder(text)
        // The link phrase must occur inside the info string. Otherwise indexOf gives -1, and both
        // setSpan calls get a negative start.
        val start = text.indexOf(linkText)
        val end = start + linkText.length
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ScreenRouter.openTwitterApp(this@MaintenanceActivity)
            }
        }
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the range joins the span but
        // text inserted at its end does not.
        span.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(
            ForegroundColorSpan(getColor(R.color.theme_green_color)),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan's
        // onClick.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.text = span
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow is handled as a back press and consumed; all other items fall
            // through to the default handling.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
