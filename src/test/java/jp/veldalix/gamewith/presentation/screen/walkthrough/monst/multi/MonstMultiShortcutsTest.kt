/*
 * Tests two ways of reaching the Monst multi board from outside it. The first queries the app's
 * create-shortcut activities, runs each one, and checks the pinned shortcuts ShortcutManager then
 * holds: their ids, actions and target. The second adds the board to the main screen's SNS tab,
 * posts a recruitment, turns the vibration notice on and taps the first quest row twice. On the
 * first tap, only closing the notice starts joining; on the second, joining starts at once. await
 * polls the looper until a value appears.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.ItemType
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.presentation.screen.MonstMultiRecruitShortcutActivity
import jp.veldalix.gamewith.presentation.screen.MonstMultiShortcutActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Monst multi board's entries from outside the board: the launcher's shortcuts and the first tap's notice. */
@RunWith(RobolectricTestRunner::class)
class MonstMultiShortcutsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    /** The launcher's "add shortcut" offers both screens; each pins a shortcut that opens its Monst entry through onboarding. */
    @Test
    fun launcherShortcutsPinTheMonstEntries() {
        // Restricting the intent to the app's own package limits the query to activities this app
        // declares for creating shortcuts.
        val create = Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(app.packageName)
        val offered = app.packageManager.queryIntentActivities(create, 0).map { it.activityInfo.name }
        // Exactly these two activities answer the intent, in any order.
        assertEquals(setOf(MonstMultiShortcutActivity::class.java.name, MonstMultiRecruitShortcutActivity::class.java.name), offered.toSet())
        for (name in offered) {
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, Intent(create).setClassName(app, name)).setup().get()
            assertTrue(activity.isFinishing)
        }
        // The pinned shortcuts left after both activities ran, keyed by shortcut id.
        val pinned = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.associate { it.id to it.intent!! }
        assertEquals("ACTION_MONST_MULTI", pinned["MonstMultiShortcut"]!!.action)
        assertEquals("ACTION_KEY_MONST_MULTI_RECRUIT", pinned["MonstMultiRecruitShortcut"]!!.action)
        // Both shortcuts target OnboardingActivity and differ only by action.
        assertEquals(setOf(OnboardingActivity::class.java.name), pinned.values.map { it.component!!.className }.toSet())
    }

    /**
     * Up to 100 rounds of 50 ms looper time plus 50 ms real sleep; returns the first non-null
     * value or fails with AssertionError.
     */
    private fun <T> await(value: () -> T?): T {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** The board shows a recruitment's players (2 to recruit, none joined); the first tap on it shows the
     *  vibration notice; closing it goes on to join. */
    @Test
    fun firstTapShowsTheNoticeThenJoins() {
        TestEnvironment.prepare()
        TestEnvironment.signIn()
        // The notice is set to show, so the first tap has to stop at it.
        AppConfig.OnMonstVibrationOnBoardingFlag.shouldShowOnBoarding = true
        // another player's recruitment at the matching stand-in
        TestEnvironment.stub("/api/v1/recruit", null, "POST", """{"uid":"p1","body":"ツクヨミ https://lobby.example/1","conditions":{"wanted_persons":2}}""")
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.SNS.key)
        val main = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, MainTransition.From.Any))).get()
        shadowOf(Looper.getMainLooper()).idle()
        // the board in a tab of the main screen, as the walkthrough tab's pager holds it
        val board = MonstMultiListFragment()
        main.supportFragmentManager.findFragmentByTag(BottomTabType.SNS.key)!!.childFragmentManager.beginTransaction()
            .add(R.id.content_layout, board).commitNow()
        val list = board.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Finds the first quest row once it has loaded, scrolls it into a bound holder, taps it
        // and runs the resulting main-looper work, then returns the row's view.
        fun tapFirstQuest(): View {
            val row = await { (0 until (list.adapter?.itemCount ?: 0)).firstOrNull { list.adapter!!.getItemViewType(it) == ItemType.QUEST.value } }
            list.scrollToPosition(row)
            return await { list.findViewHolderForAdapterPosition(row) }.itemView.also {
                it.findViewById<View>(R.id.layoutItem).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        while (shadowOf(main).nextStartedActivity != null) continue // what the tab opened at start
        // Reads the recruitment and participation counts from the tapped row.
        val players = tapFirstQuest().let { row -> listOf(R.id.textRecruitmentNumber, R.id.textParticipationNumber).map { row.findViewById<TextView>(it).text.toString() } }
        assertEquals(listOf("2", "0"), players)
        // The tap showed the notice instead of starting an activity.
        assertNull(shadowOf(main).nextStartedActivity)
        // The notice is a dialog fragment in the board's child manager, under the tag
        // SimpleImageDialog.
        val notice = board.childFragmentManager.findFragmentByTag("SimpleImageDialog") as DialogFragment
        // Closing the notice continues on to the join screen.
        notice.dialog!!.findViewById<View>(R.id.close_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MonstMultiParticipateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Once the notice has been seen, a tap starts joining directly.
        tapFirstQuest()
        assertEquals(MonstMultiParticipateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
