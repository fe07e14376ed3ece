/*
 * Opens four screens in turn through TestEnvironment with the intents they expect. It checks that
 * each ends up with a support action bar, which these screens get by setting their own toolbar.
 * closeScreens runs after the test to tear down what was opened.
 */
package jp.veldalix.gamewith.presentation.screen

import android.app.Activity
import android.content.Intent
import jp.veldalix.gamewith.presentation.screen.earnpoint.EarnPointActivity
import jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall.OfferWallActivity
import jp.veldalix.gamewith.presentation.screen.images.select.MultipleImagesActivity
import jp.veldalix.gamewith.presentation.widget.news.NewsWidgetViewMoreActivity
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Screens that set their own toolbar as the action bar open (their theme has none of its own). */
@RunWith(RobolectricTestRunner::class)
class ToolbarScreensTest {
    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    @Test
    fun screensWithTheirOwnToolbarOpen() {
        TestEnvironment.prepare()
        val app = RuntimeEnvironment.getApplication()
        // MultipleImagesActivity's intent is built by hand with an image limit of 4 in
        // IMAGE_SELECT_MAX_NUM; the others come from their createIntent.
        val screens: List<Pair<Class<out Activity>, Intent>> = listOf(
            OfferWallActivity::class.java to OfferWallActivity.createIntent(app),
            EarnPointActivity::class.java to EarnPointActivity.createIntent(app),
            NewsWidgetViewMoreActivity::class.java to NewsWidgetViewMoreActivity.createIntent(app),
            MultipleImagesActivity::class.java to Intent(app, MultipleImagesActivity::class.java).putExtra("IMAGE_SELECT_MAX_NUM", 4)
        )
        for ((screen, intent) in screens) {
            // The cast fails with ClassCastException for a screen that is not an
            // AppCompatActivity.
            val activity = TestEnvironment.open(Robolectric.buildActivity(screen, intent)).get() as androidx.appcompat.app.AppCompatActivity
            // The screen's class name is the failure message, so a failing run names the screen
            // that lacked the action bar; the loop stops at the first failure.
            assertNotNull(screen.name, activity.supportActionBar)
        }
    }
}
