/*
 * Opens AdRewardActivity after TestEnvironment.prepare and waits for its WebView to be given a
 * URL, then checks that the URL is StubServer's reward page. It then reports the page as finished
 * and reads the restart dialog that follows.
 */
package jp.veldalix.gamewith.presentation.screen.adreward

import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.StubServer
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdRewardActivityTest {

    /**
     * The VAMP SDK has no video to play, so the reward comes from the stand-in's reward page;
     * once the page has loaded, the restart dialog offers the ad unit's reward.
     */
    @Test
    fun failedVideoLoadsRewardPageThenOffersRestart() {
        TestEnvironment.prepare()
        val activity = Robolectric.buildActivity(AdRewardActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // Up to 50 tries 100 ms apart, about 5 seconds, idling the main looper each time until a
        // URL has been loaded.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(webView).lastLoadedUrl != null) break
            Thread.sleep(100)
        }
        assertEquals("http://127.0.0.1:${StubServer.PORT}/ad/reward", shadowOf(webView).lastLoadedUrl)
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called directly
        // to run what the activity does once the page is ready.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.dialog_restart_message, 30),
            dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }
}
