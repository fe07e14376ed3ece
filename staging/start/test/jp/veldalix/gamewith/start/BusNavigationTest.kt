package jp.veldalix.gamewith.start

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import app.event.UserBanEvent
import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.domain.model.bus.MaintenanceEvent
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.preferences.IntPreference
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
        // the screen-shown flag is a static of the process: a new process starts at 0
        IntPreference.INSTANCE.setValue(0)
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
}
