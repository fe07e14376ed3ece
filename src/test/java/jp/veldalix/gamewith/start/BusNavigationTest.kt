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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J2: while the app is in the foreground, a 503 or a ban moves the user to its screen in a new task. */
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
        handler.onStart(ProcessLifecycleOwner.get())

        Bus.post(MaintenanceEvent)
        shadowOf(Looper.getMainLooper()).idle()
        val maintenance = shadowOf(app).nextStartedActivity
        assertEquals(MaintenanceActivity::class.java.name, maintenance.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, maintenance.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))

        Bus.post(UserBanEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BanUserActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        handler.onStop(ProcessLifecycleOwner.get())
    }

    /** J63, J64: the ban screen names the user and opens the terms and the profile; the penalty screen the expiry. */
    @Test
    fun banAndPenaltyScreensShowTheUser() {
        val app = RuntimeEnvironment.getApplication() as GameWithApplication
        val key = TestEnvironment.signIn()
        val id = app.userRepository.currentUser.id.value
        val expiry = TestEnvironment.stub("/moderation/user?user_id=$id&penalty_days=3", key, "POST").getJSONObject("result").getString("penalty")
        app.UiLifecycleBusEventHandler().onStart(ProcessLifecycleOwner.get())

        Bus.post(UserPenaltyEvent)
        shadowOf(Looper.getMainLooper()).idle()
        val penalty = Robolectric.buildActivity(PenaltyUserActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val text = penalty.findViewById<TextView>(R.id.penalty_text)
        val deadline = System.currentTimeMillis() + 5000
        while (text.text != expiry && System.currentTimeMillis() < deadline) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(expiry, text.text)
        assertEquals("${id}さん", penalty.findViewById<TextView>(R.id.user_name_text).text)

        Bus.post(UserBanEvent)
        shadowOf(Looper.getMainLooper()).idle()
        val ban = Robolectric.buildActivity(BanUserActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(app.getString(R.string.ban_user_message, id), ban.findViewById<TextView>(R.id.message_text).text)
        ban.findViewById<TextView>(R.id.api_server_page_button).performClick()
        assertEquals("https://portal.example/terms", shadowOf(ban).nextStartedActivity.getStringExtra("key_url"))
        ban.findViewById<TextView>(R.id.secondary_page_button).performClick()
        assertEquals("https://portal.example/user/profile", shadowOf(ban).nextStartedActivity.getStringExtra("key_url"))
    }
}
