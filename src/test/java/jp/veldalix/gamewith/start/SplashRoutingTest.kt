/*
 * Starts SplashActivity twice with an intent shaped like a notification tap, carrying message id
 * "m-1" and a URL extra, and reads what each splash started through Robolectric's shadow. The
 * first start must open onboarding with From.SomethingUrl holding that URL under
 * EXTRA_TRANSITION_FROM. The second start, with the same id, must start nothing and finish.
 */
package jp.veldalix.gamewith.start

import android.content.Intent
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition
import jp.veldalix.gamewith.presentation.screen.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A notification tap opens onboarding with the notification's URL, once per message id. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    @Before
    fun startServer() {
        TestEnvironment.prepare()
    }

    /**
     * "google.message_id" is the extra that Firebase Cloud Messaging puts on a notification's tap
     * intent, so reusing an id repeats the same message.
     */
    private fun tap(messageId: String) = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        .putExtra("google.message_id", messageId)
        .putExtra("url", "gamewith://notifications")

    @Test
    fun notificationUrlGoesToOnboardingOnlyOnce() {
        val first = Robolectric.buildActivity(SplashActivity::class.java, tap("m-1")).setup().get()
        val next = shadowOf(first).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        val from = next.getParcelableExtra<OnboardingTransition.From>("EXTRA_TRANSITION_FROM")
        assertEquals(OnboardingTransition.From.SomethingUrl("gamewith://notifications"), from)

        // the same message again: the splash closes without routing a second time
        val again = Robolectric.buildActivity(SplashActivity::class.java, tap("m-1")).setup().get()
        // A null here means no intent was started at all, not merely a different screen.
        assertNull(shadowOf(again).nextStartedActivity)
        assertTrue(again.isFinishing)
    }
}
