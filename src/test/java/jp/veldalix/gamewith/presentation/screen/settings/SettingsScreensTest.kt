/*
 * Drives the about screen and the settings web view activity under Robolectric. The about test
 * clicks each row, takes the intent the click started from the shadow activity and builds a new
 * SettingsWebViewActivity from it, so the header title of the opened page is checked against that
 * row's string resource. The licence test builds the web view activity from a hand-made intent
 * carrying a request code extra and reads the URL the shadow web view loaded last.
 */
package jp.veldalix.gamewith.presentation.screen.settings

import android.content.Intent
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.settings.aboutapp.AboutAppActivity
import jp.veldalix.gamewith.presentation.screen.settings.webview.SettingsWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.provider.Settings

/** About this app and the settings web pages, as the side menu opens them. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    /** The about screen shows the version and each row opens its own settings web page. */
    @Test
    fun aboutRowsOpenSettingsPages() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val activity = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        assertEquals("2.9.66", activity.findViewById<android.widget.TextView>(R.id.about_version_text).text.toString())

        // Each pair is a row view id and the string resource the page it opens must show as its
        // header title.
        for ((row, title) in listOf(R.id.about_terms_panel to R.string.setting_terms, R.id.about_license_panel to R.string.setting_oss2)) {
            activity.findViewById<android.view.View>(row).performClick()
            // Removes the intent started by this click from the shadow's queue, so each row is
            // checked against its own intent and not the previous row's.
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(SettingsWebViewActivity::class.java.name, next.component?.className)
            val page = Robolectric.buildActivity(SettingsWebViewActivity::class.java, next).setup().get()
            val header = page.findViewById<android.view.View>(R.id.settings_header)
            assertEquals(activity.getString(title), header.findViewById<android.widget.TextView>(R.id.title).text.toString())
        }
    }

    /** Code 105 shows the licence page that ships with the app. */
    @Test
    fun licencePageLoadsTheBundledAsset() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingsWebViewActivity::class.java)
            .putExtra("RequestCode", 105)
        val activity = Robolectric.buildActivity(SettingsWebViewActivity::class.java, intent).setup().get()
        // Runs work posted during setup, so a load queued on the main looper has reached the web
        // view before lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals("file:///android_asset/licenses.html", shadowOf(webView).lastLoadedUrl)
    }
}
