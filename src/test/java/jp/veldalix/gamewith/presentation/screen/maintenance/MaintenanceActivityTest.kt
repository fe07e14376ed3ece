/*
 * Opens MaintenanceActivity, checks that its WebView loads the bundled twitter.html asset, and
 * checks that its button starts an ACTION_VIEW intent for the account's web page.
 */
package jp.veldalix.gamewith.presentation.screen.maintenance

import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import jp.veldalix.gamewith.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The maintenance screen the app moves to on an HTTP 503. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceActivityTest {
    @Test
    fun showsTheNoticeAndOpensTwitter() {
        val activity = Robolectric.buildActivity(MaintenanceActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.maintenance_web_view)
        assertEquals("file:///android_asset/twitter.html", shadowOf(webView).lastLoadedUrl)

        activity.findViewById<Button>(R.id.maintenance_button).performClick()
        // Robolectric records the intent passed to startActivity, so no app has to handle it for
        // the check.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        // no Twitter app on the device: the web profile opens instead
        assertEquals("https://twitter.com/example_app", next.dataString)
    }
}
