package jp.veldalix.gamewith.start

import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The application starts and its launcher activity opens, then hands over to onboarding, whose
 * buttons wait for AppsFlyer's conversion answer to the app's start (the stand-in answers a second later); an
 * onboarding opened later in the same run gets that answer too.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun startServer() {
        TestEnvironment.prepare()
    }

    @Test
    fun launcherOpensSplashWhichStartsOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is GameWithApplication)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        val buttons = listOf(R.id.continue_button, R.id.login_button).map { onboarding.findViewById<View>(it) }
        assertFalse(buttons.any { it.isEnabled })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(buttons.all { it.isShown && it.isEnabled })

        // onboarding opened again in the same run (as after a forced logout) gets the answer already given
        val again = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(listOf(R.id.continue_button, R.id.login_button).all { again.findViewById<View>(it).isEnabled })
    }
}
