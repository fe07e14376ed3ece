/*
 * Opens the first view activity for article URLs under Robolectric. openArticle takes the first
 * ranked article of game 9 from the test environment's JSON and starts the screen for it. It then
 * waits until the content fragment's view model holds a successful article and idles the main
 * looper, so the tests see the screen after the data has been applied. On that path the footer ad
 * stays shown, and the balloon button starts BalloonService, which loads the same URL into a
 * WebView in its own window. Two more tests build the screen directly: an article URL puts
 * FirstViewFragment in R.id.content, and an intent without one makes the activity finish.
 */
package jp.veldalix.gamewith.presentation.screen.firstview

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.presentation.balloon.BalloonService
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import result.Result

/** An article URL opens the first view, which shows the article in FirstViewFragment. */
@RunWith(RobolectricTestRunner::class)
class FirstViewActivityTest {
    /** the stand-in server, and Firebase as the app's init provider starts it (crash reports need it) */
    @Before
    fun prepare() = TestEnvironment.prepare()

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    private val app = RuntimeEnvironment.getApplication()

    /** The first view of an article of game 9 (no header video there), in the URL form of the stand-in's lists, once its data has come. */
    private fun openArticle(): Pair<FirstViewActivity, String> {
        // The first article's url is kept as a string, so the balloon test can compare it with
        // what the WebView loads.
        val articles = TestEnvironment.stub("/api/v1/app/walkthrough/article/ranking?game_id=9", null).getJSONObject("result").getJSONArray("articles")
        val url = articles.getJSONObject(0).getString("url")
        val intent = FirstViewActivity.createIntent(app, WalkthroughArticleUrl(Uri.parse(url)))
        val activity = TestEnvironment.open(Robolectric.buildActivity(FirstViewActivity::class.java, intent)).get()
        // The view model is scoped to the fragment in R.id.content; the !! fails the test at once
        // if that container holds no fragment.
        val article = ViewModelProvider(activity.supportFragmentManager.findFragmentById(R.id.content)!!)[FirstViewFragmentViewModel::class.java]
        // as? gives null for any result other than Success, so await keeps waiting until the
        // article has loaded.
        TestEnvironment.await { article.resultWalkthroughArticle.value as? Result.Success<*> }
        // Idles so work posted in reaction to the result runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to url
    }

    /** An article without a header video keeps the footer banner. */
    @Test
    fun anArticleWithoutHeaderVideoShowsTheFooterAd() {
        val footer = openArticle().first.findViewById<ViewGroup>(R.id.ad_view_layout)
        assertEquals(View.VISIBLE, footer.visibility)
        // The banner is expected as the container's first child, not only somewhere inside it.
        assertTrue(footer.getChildAt(0) is AdManagerAdView)
    }

    /** "別窓で開く" starts the balloon service and hands it the article, which opens in an overlay window. */
    @Test
    fun theBalloonButtonOpensTheArticleInABalloon() {
        // Robolectric starts no real services, so the service is created by hand and its binder is
        // registered for its component; binding from the activity then reaches this instance.
        val service = Robolectric.buildService(BalloonService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BalloonService::class.java), service.onBind(Intent()))
        val (activity, url) = openArticle()
        // fabFirst is the balloon button the test's own comment describes.
        activity.findViewById<View>(R.id.fabFirst).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The activity must start the service as well as bind to it.
        assertEquals(BalloonService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Views added through the service's window manager are read from its shadow; the
        // activity's own decor view may be among them and is filtered out below.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java)).views
        // single() fails unless exactly one other window holds a web_view WebView, so either no
        // balloon or two balloons fail the test.
        val balloon = windows.filter { it !== activity.window.decorView }.mapNotNull { it.findViewById<WebView>(R.id.web_view) }.single()
        assertEquals(url, shadowOf(balloon).lastLoadedUrl)
    }

    @Test
    fun anArticleUrlShowsTheArticleFragment() {
        // Any article URL will do here, since only the type of the fragment placed in R.id.content
        // is checked.
        val url = WalkthroughArticleUrl(Uri.parse("https://guide.example/game/9/article/1"))
        val intent = FirstViewActivity.createIntent(RuntimeEnvironment.getApplication(), url)
        val activity = Robolectric.buildActivity(FirstViewActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is FirstViewFragment)
    }

    @Test
    fun withoutAnArticleTheScreenCloses() {
        // No article URL extra is given, so the activity is expected to finish during setup.
        val intent = Intent(RuntimeEnvironment.getApplication(), FirstViewActivity::class.java)
        val activity = Robolectric.buildActivity(FirstViewActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }
}
