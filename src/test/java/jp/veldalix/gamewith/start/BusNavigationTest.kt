/*
 * Calls onStart on GameWithApplication's UiLifecycleBusEventHandler by hand, which the first test
 * ties to the app coming to the foreground. Each test then posts bus events or changes state at
 * the server and checks which activity the application was asked to start. The first and last
 * tests post MaintenanceEvent, UserBanEvent and UserPenaltyEvent directly. The middle two open
 * MainActivity through TestEnvironment and use started() to wait for the screen that a failing
 * request leads to, then call onStop and closeScreens in finally.
 */
package jp.veldalix.gamewith.start

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import android.widget.TextView
import app.event.UserBanEvent
import app.event.UserPenaltyEvent
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.user.PenaltyUserActivity
import org.robolectric.Robolectric
import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.domain.model.bus.MaintenanceEvent
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.presentation.screen.maintenance.MaintenanceActivity
import jp.veldalix.gamewith.presentation.screen.user.BanUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** While the app is in the foreground, a 503 or a ban moves the user to its screen in a new task. */
@RunWith(RobolectricTestRunner::class)
class BusNavigationTest {
    @Before
    fun startServer() {
        TestEnvironment.prepare()
    }

    @Test
    fun maintenanceAndBanOpenTheirScreens() {
        val app = RuntimeEnvironment.getApplication() as GameWithApplication
        // what the process lifecycle does when the app comes to the foreground
        val handler = app.UiLifecycleBusEventHandler()
        // onStart is called directly with ProcessLifecycleOwner instead of waiting for a real
        // lifecycle transition.
        handler.onStart(ProcessLifecycleOwner.get())

        Bus.post(MaintenanceEvent)
        // Idling lets the handler's reaction run on the main looper before nextStartedActivity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val maintenance = shadowOf(app).nextStartedActivity
        assertEquals(MaintenanceActivity::class.java.name, maintenance.component!!.className)
        // Masking with both flags checks that CLEAR_TASK and NEW_TASK are set and ignores any
        // other flags on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, maintenance.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))

        Bus.post(UserBanEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BanUserActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Stops the handler so it no longer reacts to bus events.
        handler.onStop(ProcessLifecycleOwner.get())
    }

    /** The first screen that the application starts within 5 s, as [name] says (the screens of a forced move are started on the app). */
    private fun started(app: GameWithApplication, name: String): Intent {
        // Polls for up to 5000 ms: it idles the main looper, takes the next started activity and
        // returns it if its class matches name, otherwise it sleeps 20 ms. Each read removes the
        // intent from the queue, so activities of other classes started before the target are
        // dropped on the way.
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == name }?.let { return it }
            Thread.sleep(20)
        }
        // Reached only when no matching activity was started before the deadline.
        throw AssertionError("$name not started")
    }

    /** While the stand-in is in maintenance, the main screen's requests get 503 and the maintenance screen opens. */
    @Test
    fun maintenanceAtTheServerOpensTheMaintenanceScreen() {
        val app = RuntimeEnvironment.getApplication() as GameWithApplication
        // Only the side effect is needed here: the app's user is signed in before MainActivity
        // opens.
        TestEnvironment.signIn()
        val handler = app.UiLifecycleBusEventHandler().apply { onStart(ProcessLifecycleOwner.get()) }
        // Maintenance is switched on at the server before MainActivity opens, so its first
        // requests already meet it. The finally block switches it off again so later tests get
        // normal answers.
        TestEnvironment.stub("/moderation/maintenance?on=1", null, "POST")
        try {
            TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, MainTransition.From.Any)))
            // Throws if MaintenanceActivity is not started within 5 s, which fails the test.
            started(app, MaintenanceActivity::class.java.name)
        } finally {
            TestEnvironment.stub("/moderation/maintenance?on=0", null, "POST")
            handler.onStop(ProcessLifecycleOwner.get())
            TestEnvironment.closeScreens()
        }
    }

    /** A session that the portal ended: the app's next request gets 401, the app logs out at the stand-in and opens onboarding. */
    @Test
    fun endedSessionLogsOutToOnboarding() {
        val app = RuntimeEnvironment.getApplication() as GameWithApplication
        val key = TestEnvironment.signIn()
        // Logging this key out at the server ends the session before MainActivity opens, so the
        // app's next request with that key is the one that fails.
        TestEnvironment.stub("/api/v1/app/authorization/logout", key, "POST")
        val handler = app.UiLifecycleBusEventHandler().apply { onStart(ProcessLifecycleOwner.get()) }
        try {
            TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, MainTransition.From.Any)))
            @Suppress("DEPRECATION")
            assertEquals(OnboardingTransition.From.ForceLogoutEvent, started(app, OnboardingActivity::class.java.name).getParcelableExtra("EXTRA_TRANSITION_FROM"))
            // The app must also have dropped its local login state, not just changed screens.
            assertFalse(app.userRepository.currentUser.isLoggedIn)
        } finally {
            handler.onStop(ProcessLifecycleOwner.get())
            TestEnvironment.closeScreens()
        }
    }

    /** The ban screen names the user and opens the terms and the profile; the penalty screen the expiry. */
    @Test
    fun banAndPenaltyScreensShowTheUser() {
        val app = RuntimeEnvironment.getApplication() as GameWithApplication
        val key = TestEnvironment.signIn()
        val id = app.userRepository.currentUser.id.value
        // Gives the signed-in user a 3-day penalty at the server and keeps the penalty text from
        // the reply, which the penalty screen must show exactly as sent.
        val expiry = TestEnvironment.stub("/moderation/user?user_id=$id&penalty_days=3", key, "POST").getJSONObject("result").getString("penalty")
        app.UiLifecycleBusEventHandler().onStart(ProcessLifecycleOwner.get())

        Bus.post(UserPenaltyEvent)
        shadowOf(Looper.getMainLooper()).idle()
        // The started intent is fed into a real build of the screen so its views can be inspected.
        val penalty = Robolectric.buildActivity(PenaltyUserActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val text = penalty.findViewById<TextView>(R.id.penalty_text)
        val deadline = System.currentTimeMillis() + 5000
        // The penalty text arrives asynchronously, so the loop idles the main looper every 20 ms
        // until the text equals expiry or 5 s pass. A timeout then shows up as a mismatch in the
        // assertion below.
        while (text.text != expiry && System.currentTimeMillis() < deadline) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(expiry, text.text)
        // The name text is the user id followed by a fixed suffix, not a display name.
        assertEquals("${id}さん", penalty.findViewById<TextView>(R.id.user_name_text).text)

        Bus.post(UserBanEvent)
        shadowOf(Looper.getMainLooper()).idle()
        val ban = Robolectric.buildActivity(BanUserActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The message is ban_user_message formatted with the user id.
        assertEquals(app.getString(R.string.ban_user_message, id), ban.findViewById<TextView>(R.id.message_text).text)
        ban.findViewById<TextView>(R.id.api_server_page_button).performClick()
        // Each button starts an activity that carries its page in the key_url extra. It is read
        // from the ban screen's own started-activity queue, not the application's.
        assertEquals("https://portal.example/terms", shadowOf(ban).nextStartedActivity.getStringExtra("key_url"))
        ban.findViewById<TextView>(R.id.secondary_page_button).performClick()
        assertEquals("https://portal.example/user/profile", shadowOf(ban).nextStartedActivity.getStringExtra("key_url"))
    }
}
