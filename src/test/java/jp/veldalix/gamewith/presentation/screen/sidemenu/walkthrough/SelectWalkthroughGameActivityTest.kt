/*
 * Starts SelectWalkthroughGameActivity through its own createIntent, with a StubServer started
 * once for the class, and checks which fragment it hosts. Then the test calls onGamePicked
 * directly and reads the result code and the parcelled game back from the shadow activity.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.StubServer
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game switcher lists the games, hands back the one picked and closes (this host has no push registration). */
@RunWith(RobolectricTestRunner::class)
class SelectWalkthroughGameActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once before any test in the class; @BeforeClass on a companion member needs
            // @JvmStatic so JUnit sees a static method.
            StubServer.start()
        }
    }

    @Test
    fun pickingAGameReturnsIt() {
        val intent = SelectWalkthroughGameActivity.createIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(SelectWalkthroughGameActivity::class.java, intent).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content) is SelectWalkthroughGameFragment)

        activity.onGamePicked(Game.sample)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(Game.sample.id, shadowOf(activity).resultIntent.getParcelableExtra<Game>("key_selected_game")?.id)
        // Finishing is awaited rather than asserted at once, so the close may happen after
        // onGamePicked returns.
        TestEnvironment.waitFor("the switcher closing") { activity.isFinishing }
    }
}
