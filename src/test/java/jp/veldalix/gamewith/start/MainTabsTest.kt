/*
 * Opens MainActivity with PROFILE stored as the current tab, then taps the walkthrough button. It
 * checks the fragment tagged with each tab's key, the activated state of both buttons and the
 * stored tab. Screens are opened through TestEnvironment.open rather than setup alone, so that
 * closeScreens after the test can close them.
 */
package jp.veldalix.gamewith.start

import android.os.Looper
import android.view.View
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen opens on the last tab and switches tabs from the bottom navigation. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @Before
    fun startServer() {
        TestEnvironment.prepare()
    }

    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    @Test
    fun opensOnLastTabAndSwitchesOnTap() {
        val app = RuntimeEnvironment.getApplication()
        // Stored before the intent is built, since the activity is expected to pick this tab when
        // it is created.
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.PROFILE.key)

        val intent = MainActivity.createIntent(app, MainTransition.From.Any)
        val controller = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, intent))
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Each tab's fragment is found by its BottomTabType key, and the selected tab button is
        // the one marked isActivated.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(BottomTabType.PROFILE.key))
        assertTrue(activity.findViewById<View>(R.id.buttomTab_profile).isActivated)

        activity.findViewById<View>(R.id.buttomTab_walkThrough).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A tap has to update the shown fragment, both buttons and the stored tab; the last check
        // ties the tap to the tab a later start opens.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(BottomTabType.WALKTHROUGH.key))
        assertTrue(activity.findViewById<View>(R.id.buttomTab_walkThrough).isActivated)
        assertFalse(activity.findViewById<View>(R.id.buttomTab_profile).isActivated)
        assertEquals(BottomTabType.WALKTHROUGH.key, AppConfig.CurrentBottomTab.getCurrentTab())
    }
}
