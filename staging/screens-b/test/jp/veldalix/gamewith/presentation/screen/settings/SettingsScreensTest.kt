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

/** About this app and the settings web pages, as the side menu opens them. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    /** J48: the about screen shows the version and its rows open the settings web page by code. */
    @Test
    fun aboutRowsOpenSettingsPages() {
        val activity = Robolectric.buildActivity(AboutAppActivity::class.java).setup().get()
        assertEquals("2.9.66", activity.findViewById<android.widget.TextView>(R.id.about_version_text).text.toString())

        activity.findViewById<android.view.View>(R.id.about_terms_panel).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsWebViewActivity::class.java.name, next.component?.className)
        // the terms row sends 105, which SettingsWebViewActivity shows as the licence page
        assertEquals(105, next.getIntExtra("RequestCode", 0))
    }

    /** J49: code 105 shows the licence page that ships with the app. */
    @Test
    fun licencePageLoadsTheBundledAsset() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingsWebViewActivity::class.java)
            .putExtra("RequestCode", 105)
        val activity = Robolectric.buildActivity(SettingsWebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals("file:///android_asset/licenses.html", shadowOf(webView).lastLoadedUrl)
    }
}
