package jp.veldalix.gamewith.start

import android.content.Intent
import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 2 item 7: the application starts and its launcher activity opens, then hands over to onboarding. */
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
    }
}
