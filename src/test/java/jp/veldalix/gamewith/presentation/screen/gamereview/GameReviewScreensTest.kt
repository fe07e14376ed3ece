/*
 * Tests GameReviewViewModel and the game-review web pages. DiscoveryFile answers getAllGames with
 * a discovery entity carrying a changeable version, and throws on every other repository call, so
 * any other use fails the test. The first test makes the Rx io and main schedulers run on the
 * calling thread, then builds two view models over the same file: the first must expose the
 * discovery entity, and the second, with the version unchanged, must not. The other two tests load
 * an article into GameReviewWebPageActivity, and check that a platform page detached and attached
 * again loads its type's top URL into its new WebView.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview

import android.app.Application
import android.content.Context
import android.os.Looper
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import earnpoint.data.EarnPointRepositoryImpl
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.gamereview.GameReview
import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.FirebaseStorageGameReviewDiscoveryEntity
import jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageActivity
import jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageFragment2
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game-review tab with its platform pages and discovery check, and a review article. */
@RunWith(RobolectricTestRunner::class)
class GameReviewScreensTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Firebase Storage's discovery file as the tab reads it; nothing else of the game DB is used here. */
    private class DiscoveryFile(var version: String) : GameDbRepository {
        // Single.just emits as soon as it is subscribed; version is a var, so a test can change it
        // between checks.
        override fun getAllGames() = Single.just(FirebaseStorageGameReviewDiscoveryEntity(version = version))
        override fun savePlayLists(pageCount: Int, platformIds: List<Int>) = throw UnsupportedOperationException()
        override fun getGamesByType(type: PlayList.Type) = throw UnsupportedOperationException()
        override fun getGameById(id: Int) = throw UnsupportedOperationException()
        override fun getPopularGames() = throw UnsupportedOperationException()
        override fun getFavoriteGames() = throw UnsupportedOperationException()
        // games is a property getter, so the throw happens on each read, not when the object is
        // built.
        override val games get() = throw UnsupportedOperationException()
    }

    /**
     * Undoes the scheduler handlers set in the first test, so the trampoline does not carry over
     * into later tests in the same process.
     */
    @After
    fun resetRx() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Six platform pages in a fixed order; the discovery screen opens once per new file version. */
    @Test
    fun reviewTabListsThePlatformsAndOffersEachDiscoveryVersionOnce() {
        // The trampoline runs io and main-thread work on the test thread at once, so
        // checkShouldShowDiscovery has set its LiveData by the time it returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val file = DiscoveryFile("2026-12")
        // The cast is needed because the view model takes an Application.
        val viewModel = GameReviewViewModel(context as Application, EarnPointRepositoryImpl(), file)

        val pages = viewModel.buildGameReviews()
        assertEquals(
            listOf(GameReview.Type.INTEGRATION, GameReview.Type.APP, GameReview.Type.SWITCH, GameReview.Type.PS4, GameReview.Type.PS5, GameReview.Type.PC),
            pages.map { it.type }
        )
        // Index 2 is SWITCH in the order asserted above, and its title must read Switch.
        assertEquals("Switch", viewModel.getGameReviews()[2].title.value)

        viewModel.checkShouldShowDiscovery()
        // The exposed entity is the one read from the file, identified by its version.
        assertEquals("2026-12", viewModel.getDiscoveryLiveData().value?.version)

        // the same version again is not offered a second time
        val second = GameReviewViewModel(context as Application, EarnPointRepositoryImpl(), file)
        // The two view models share only the application and the file, so the first call must
        // record the version it has seen outside the view model for this one to refuse it.
        second.checkShouldShowDiscovery()
        assertNull(second.getDiscoveryLiveData().value)
    }

    /** The review article screen loads the URL it is given. */
    @Test
    fun reviewArticleLoadsItsUrl() {
        // Passed to createIntent and expected back unchanged as the WebView's last load.
        val url = "https://portal.example/gamedb/article/show/100"
        val activity = Robolectric.buildActivity(
            GameReviewWebPageActivity::class.java, GameReviewWebPageActivity.createIntent(context, url)
        ).setup().get()
        // Idles so the load posted during start has run before the WebView is read.
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.findViewById<WebView>(R.id.web_view_content)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    /** A platform page kept while its view is made anew (detached and attached again) loads its top page into the new WebView. */
    @Test
    fun platformPageLoadsItsTopPageIntoANewView() {
        // The activity below only hosts the platform page; its own article URL is not checked in
        // this test.
        TestEnvironment.prepare()
        val intent = GameReviewWebPageActivity.createIntent(context, "https://portal.example/gamedb/article/show/100")
        val fragments = Robolectric.buildActivity(GameReviewWebPageActivity::class.java, intent).setup().get().supportFragmentManager
        val page = GameReviewWebPageFragment2.newInstance(GameReview.Type.APP)
        // commitNow runs each transaction at once, so the same fragment gets a view, loses it on
        // detach and gets a new one on attach, in that order.
        fragments.beginTransaction().add(android.R.id.content, page).commitNow()
        fragments.beginTransaction().detach(page).commitNow()
        fragments.beginTransaction().attach(page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // requireView returns the view made on attach, so the check is against the new WebView,
        // not the first one.
        assertEquals(GameReview.Type.APP.getTopUrl(), shadowOf(page.requireView().findViewById<WebView>(R.id.web_view_content)).lastLoadedUrl)
    }
}
