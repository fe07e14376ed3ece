/*
 * Covers the route into earning points and the offer wall page. The first test only inspects the
 * intent that EarnPointActivity.createIntent builds. The second opens the earn-point screen signed
 * in and clicks its offer wall entry, then builds the started activity and waits for its WebView's
 * first load. The third drives OfferWallViewModel directly with a repository whose answer can be
 * swapped between loads: a successful single moves the UI state from Refreshing to Success, and an
 * error leads to Failure, each visible only after the main looper runs.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import io.reactivex.Single
import java.io.IOException
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.repository.OfferWallRepository
import jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall.OfferWallActivity
import jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall.OfferWallViewModel
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result
import url.matcher.SkyflagAdUrl

/** The points page opens from the toolbars; the offerwall loads the Skyflag page the server gives. */
@RunWith(RobolectricTestRunner::class)
class EarnPointTest {

    @Test
    fun pointsIconOpensThePointList() {
        val intent = EarnPointActivity.createIntent(RuntimeEnvironment.getApplication())
        assertEquals(EarnPointActivity::class.java.name, intent.component?.className)
        // Compared by toString, so the extra only has to print as EarnPointList, whatever its
        // serializable type.
        assertEquals("EarnPointList", intent.getSerializableExtra("launch_screen").toString())
    }

    /** The earn-point screen shows the offer wall entry, which opens the offer wall on the page the server gives. */
    @Test
    fun offerWallEntryOpensTheServersPage() {
        TestEnvironment.prepare()
        // The offer wall entry is then expected to be visible for a signed-in user.
        TestEnvironment.signIn()
        val earn = TestEnvironment.open(Robolectric.buildActivity(EarnPointActivity::class.java, EarnPointActivity.createIntent(RuntimeEnvironment.getApplication()))).get()
        val entry = earn.findViewById<View>(R.id.offer_wall)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        // The click only records a started intent under Robolectric, so that intent is taken from
        // the shadow and its activity is built by hand.
        val wall = TestEnvironment.open(Robolectric.buildActivity(OfferWallActivity::class.java, shadowOf(earn).nextStartedActivity)).get()
        // lastLoadedUrl stays null until the WebView loads something, so this waits for the offer
        // wall's first load.
        val page = TestEnvironment.await { shadowOf(wall.findViewById<WebView>(R.id.web_view)).lastLoadedUrl }
        // Screens are closed before the assertion, so a failing prefix check does not leave them
        // open.
        TestEnvironment.closeScreens()
        assertTrue(page, page.startsWith("https://ad.skyflag.jp/ad/p/ow/index?_owp="))
    }

    @Test
    fun offerWallShowsTheServerUrlOrAnError() {
        // answer is a var captured by the repository below, so the second load picks up the error
        // single assigned later.
        var answer: Single<SkyflagAdUrl> = Single.just(SkyflagAdUrl.create("https://ad.skyflag.jp/ad/p/ow/index?_owp=1", "s1"))
        val viewModel = OfferWallViewModel(object : OfferWallRepository {
            override fun fetchOfferWalls() = answer
        })

        viewModel.loadOfferWallUrl()
        // Refreshing is set during the call itself; the result only shows up after the main looper
        // idles.
        assertTrue(viewModel.uiStateData.value is Result.Refreshing)
        shadowOf(Looper.getMainLooper()).idle()
        val url = (viewModel.uiStateData.value as Result.Success).data as SkyflagAdUrl
        // The second argument to create is appended to the server URL as its sad parameter, so s1
        // becomes sad=s1 after the existing _owp query, joined with an ampersand.
        assertEquals("https://ad.skyflag.jp/ad/p/ow/index?_owp=1&sad=s1", url.value)
        // the WebView keeps the offerwall's own pages; everything else opens in a Custom Tab
        assertTrue(SkyflagAdUrl.isAdPath(Uri.parse(url.value)))
        assertFalse(SkyflagAdUrl.isAdPath(Uri.parse("https://store.example/app")))

        answer = Single.error(IOException("offline"))
        viewModel.loadOfferWallUrl()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.uiStateData.value is Result.Failure)
    }
}
