/*
 * Drives OnboardingActivity under Robolectric after a splash start and checks three outcomes. A
 * tap on continue hands off to MainActivity with a signed-in user. Two first installs feed
 * AppsFlyer's game_id through a system property, and that value decides the saved pickup game and
 * the bottom tab. Before each test, TestEnvironment.prepare starts the test server, Firebase and
 * the init providers, and resets statics shared across tests. PlayIntegrityService replaces the
 * Play integrity factory, and its package is listed as instrumented so that Robolectric can apply
 * that shadow. The main looper is idled by hand, because answers from background work only reach
 * the screen when it runs.
 */
package jp.veldalix.gamewith.start

import android.os.Looper
import android.view.View
import java.time.Duration
import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.preferences.game.GamePreferences
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With no user, "continue" registers a guest at the portal (the stand-in server) with the
 * device's integrity token, stores it and opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayIntegrityService::class], instrumentedPackages = ["com.google.android.play.core.integrity"])
class GuestRegistrationTest {
    @Before
    fun startServer() {
        TestEnvironment.prepare()
    }

    @Test
    fun continueRegistersAGuestAndOpensMain() {
        val app = RuntimeEnvironment.getApplication() as GameWithApplication
        val intent = OnboardingActivity.createIntent(app, OnboardingTransition.From.Splash)
        // setup() runs the whole create, start, resume and visible sequence, so the layout and its
        // button exist before findViewById.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        // AppsFlyer answers the app's start (an organic install): the buttons are enabled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val start = activity.findViewById<View>(R.id.continue_button)
        // isShown also needs every ancestor to be visible, so this fails if the button exists but
        // its container is hidden.
        assertTrue(start.isShown && start.isEnabled)

        start.performClick()
        // Registration answers arrive off the main thread, so the loop polls up to 100 times at
        // 100 ms (about 10 s), idling the looper between checks, and stops at the first started
        // activity.
        var next = shadowOf(activity).nextStartedActivity
        for (i in 0 until 100) {
            if (next != null) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivity
        }
        // If about ten seconds pass with nothing started, next!! fails the test with a
        // NullPointerException.
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(app.userRepository.currentUser.isLoggedIn)
        // Checks that onboarding finished itself after the hand-off rather than staying under the
        // main screen.
        assertTrue(activity.isFinishing)
    }

    /** An install from a campaign link for a game (AppsFlyer's game_id) saves that game and chooses the walkthrough tab. */
    @Test
    fun firstInstallFromAGameLinkChoosesItsWalkthrough() {
        val app = RuntimeEnvironment.getApplication()
        // PROFILE is stored first, so a switch to WALKTHROUGH can only come from the game link.
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.PROFILE.key)
        // A JVM system property outlives the test, which is why finally clears it before later
        // tests in the same process run.
        System.setProperty("standin.appsflyer.game_id", "21")
        try {
            val intent = OnboardingActivity.createIntent(app, OnboardingTransition.From.Splash)
            val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val start = activity.findViewById<View>(R.id.continue_button)
            // Unlike the organic case, the button is not asserted right after the one-second idle:
            // this loop allows about ten more seconds for it to enable.
            for (i in 0 until 100) {
                if (start.isEnabled) break
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(start.isEnabled)
            // getPickupGame()!! throws if no game was saved; otherwise the saved id must be the 21
            // given as game_id.
            assertEquals(21, GamePreferences(app).getPickupGame()!!.id.value)
            assertEquals(BottomTabType.WALKTHROUGH.key, AppConfig.CurrentBottomTab.getCurrentTab())
        } finally {
            System.clearProperty("standin.appsflyer.game_id")
        }
    }

    /** A campaign link that names no game (an empty game_id) still lets the user start, on the tab chosen before. */
    @Test
    fun firstInstallFromALinkWithoutAGameStillStarts() {
        val app = RuntimeEnvironment.getApplication()
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.PROFILE.key)
        System.setProperty("standin.appsflyer.game_id", "")
        try {
            val intent = OnboardingActivity.createIntent(app, OnboardingTransition.From.Splash)
            val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Checked with no polling, so the button must already be enabled after the one-second
            // idle.
            assertTrue(activity.findViewById<View>(R.id.continue_button).isEnabled)
            // Neither a pickup game is saved nor the PROFILE tab set above replaced, so this link
            // changes neither.
            assertEquals(null, GamePreferences(app).getPickupGame())
            assertEquals(BottomTabType.PROFILE.key, AppConfig.CurrentBottomTab.getCurrentTab())
        } finally {
            System.clearProperty("standin.appsflyer.game_id")
        }
    }
}
