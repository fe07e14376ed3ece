/*
 * Opens CmnWebViewActivity with an intent from its createIntent and reads what Robolectric's
 * WebView shadow recorded: the last URL loaded and the extra headers sent with it. The first test
 * also presses back on a game profile list page and expects result code 1000 and a finishing
 * activity. The second compares the headers for a page built with WebUrls.absoluteUrl against
 * those for a page on another host.
 */
package jp.veldalix.gamewith.start

import android.os.Looper
import android.webkit.WebView
import app.profile.WebUrls
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-app browser loads its page; leaving the game profile list reports result 1000. */
@RunWith(RobolectricTestRunner::class)
class CmnWebViewTest {
    @Before
    fun startServer() {
        TestEnvironment.prepare()
    }

    @Test
    fun loadsThePageAndReportsTheGameProfileListOnBack() {
        // A game profile list path, the kind of page whose back press is expected to report 1000.
        val url = WebUrls.absoluteUrl("/user/gameprofile/list/1")
        val intent = CmnWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url)
        val activity = Robolectric.buildActivity(CmnWebViewActivity::class.java, intent).setup().get()
        // Idling lets a load posted to the main looper run before lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(url, shadowOf(activity.findViewById<WebView>(R.id.web_view_content)).lastLoadedUrl)

        activity.onBackPressed()
        assertEquals(1000, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    /** A signed-in user's key goes with the app's own pages only; another host's page loads without it. */
    @Test
    fun sendsTheAuthorizationKeyToOwnPagesOnly() {
        val key = TestEnvironment.signIn()
        // Builds and sets up a fresh activity for the given url and returns the headers of its
        // last load. Null means the page was loaded without an extra header map.
        val headers = { url: String ->
            val intent = CmnWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url)
            val activity = Robolectric.buildActivity(CmnWebViewActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity.findViewById<WebView>(R.id.web_view_content)).lastAdditionalHttpHeaders
        }
        assertEquals(key, headers(WebUrls.absoluteUrl("/help"))?.get("X-GameWith-App-Authorization-Key"))
        // The other host is expected to get no header map at all, not just a map without the key.
        assertNull(headers("https://third-party.example/page"))
    }
}
