/*
 * Logs how many whole seconds a WebView page took to load. It stores an epoch-second timestamp
 * when a page starts and another when it finishes, logs the difference, and then resets the list.
 */
package app.webview2

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.tracking.Tracking
import time.clock.AppClock

abstract class TimingWebViewClient(protected val tracking: Tracking) : WebViewClient() {
    /**
     * Holds the start and finish timestamps; it is cleared after each logged pair.
     */
    private val pageTimes = ArrayList<Long>()

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        pageTimes.add(AppClock.currentEpochSecond())
        // Logs only once at least two timestamps exist. A finish with no matching start leaves one
        // stamp, which then pairs with the next event.
        if (pageTimes.size > 1) {
            // Uses first-to-last, so a start at 100 and a finish at 103 logs "3 秒".
            Logger2.verbose("$url : ${(pageTimes.last() - pageTimes.first()).toInt()} 秒")
            pageTimes.clear()
        }
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        super.onPageStarted(view, url, bitmap)
        pageTimes.add(AppClock.currentEpochSecond())
    }
}
