/*
 * Tests the Monst multi board at two levels. First, the list adapter alone, fed a fixed
 * three-quest board and driven through its filter and error states. Second, the board fragment
 * inside the main screen's SNS tab, where taps on rows and on the header start other screens. The
 * adapter tests share one recording listener and the board built by quest. The screen tests need
 * TestEnvironment.prepare and signIn before MainActivity opens, and the started-activity queue
 * drained before asserting on it. They use await to poll until the asynchronous load has produced
 * the rows.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.ConditionsEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstAbuseReportEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.FilterConditionsEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.ItemType
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.QuestInfoEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Monst multi board as its list shows the recruitments and filters them by quest and tag. */
@RunWith(RobolectricTestRunner::class)
class MonstMultiListTest {
    /**
     * Robolectric's application context; the adapters and the string lookups all use it.
     */
    private val context = RuntimeEnvironment.getApplication()

    private val clicks = mutableListOf<String>()
    /**
     * Appends one label per callback: a fixed word for each retry, the quest name for a quest tap,
     * the URL for an article tap.
     */
    private val listener = object : MonstMultiListRecyclerAdapter.OnClickListener {
        override fun onMaintenanceRetry() { clicks += "maintenance" }
        override fun onConnectRetry() { clicks += "connect" }
        override fun onQuestClick(item: WantedListEntity) { clicks += item.quest_info.quest_name }
        override fun onArticleClick(url: String) { clicks += url }
    }

    /**
     * Builds a recruitment from only a quest name, a category and condition tags; quest("A",
     * "event", "speed") gives category event and tags [speed].
     */
    private fun quest(name: String, category: String, vararg tags: String) = WantedListEntity(
        quest_info = QuestInfoEntity(quest_name = name, category = category),
        conditions = ConditionsEntity(tags.toList())
    )

    /**
     * A is event with speed, B is daily with no tags, and C is event with no tags, so each filter
     * combination below has a known match count.
     */
    private val board = MonstMultiListEntity(
        filter_conditions = FilterConditionsEntity(tags = listOf("speed"), quest_categories = listOf("event", "daily")),
        wanted_list = listOf(quest("A", "event", "speed"), quest("B", "daily"), quest("C", "event"))
    )

    @Test
    fun boardShowsEveryQuestBehindOneAdRowAndFiltersByCategoryAndTag() {
        val adapter = MonstMultiListRecyclerAdapter(context, listener)
        // setData takes the board together with the banner view the ad row shows.
        adapter.setData(board, TalraZoBannerAdFrameView(context))

        val allQuests = context.getString(R.string.multi_filter_quest_category_all)
        // The localized all-quests label comes first, then the board's categories in their given
        // order.
        assertEquals(listOf(allQuests, "event", "daily"), adapter.getCategoryOptions())
        assertEquals(3, adapter.getQuestCount())
        // Three quests give four rows, because the ad row is added at position 0.
        assertEquals(4, adapter.itemCount)
        assertEquals(ItemType.AD.value, adapter.getItemViewType(0))
        // A span starting at position 0 covers the ad row; a span starting at 1 holds quest rows
        // only.
        assertTrue(adapter.containsAd(0, 1))
        assertFalse(adapter.containsAd(1, 3))

        adapter.setFilter("event", "speed")
        // stored only: the list changes when the filters are applied
        assertEquals(3, adapter.getQuestCount())
        // Category event together with tag speed leaves only A; C is event but lacks speed.
        adapter.applyFilters()
        assertEquals(1, adapter.getQuestCount())

        // nothing matches: one empty placeholder instead of the ad row
        adapter.setFilter("weekly", adapter.getTagOptions()[0])
        // No quest has category weekly, so whatever the first tag option is, nothing matches.
        adapter.applyFilters()
        assertEquals(0, adapter.getQuestCount())
        assertEquals(1, adapter.itemCount)
        assertEquals(ItemType.EMPTY.value, adapter.getItemViewType(0))
    }

    @Test
    fun newDataKeepsTheChosenFiltersAndErrorsReplaceTheList() {
        val adapter = MonstMultiListRecyclerAdapter(context, listener)
        // Filters set before any data are kept and applied once setData arrives: daily with all
        // tags matches only B.
        adapter.setFilter("daily", context.getString(R.string.multi_filter_tag_all))
        adapter.setData(board, TalraZoBannerAdFrameView(context))
        // One quest here, compared with three when no filter is set.
        assertEquals(1, adapter.getQuestCount())

        // An error replaces every row with a single status row, whatever the filters had left.
        adapter.showConnectError()
        assertEquals(1, adapter.itemCount)
        assertEquals(ItemType.CONNECT_FAILED.value, adapter.getItemViewType(0))
        adapter.showMaintenance()
        // A second error call replaces the first one's row rather than adding a row.
        assertEquals(ItemType.SERVER_MAINTENANCE.value, adapter.getItemViewType(0))
    }

    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    /**
     * Polls up to 100 rounds until value returns non-null. Each round runs the main-looper tasks
     * due within 50 ms of Robolectric clock, then sleeps 50 ms of real time so work on other
     * threads can progress. After about five seconds it fails with AssertionError.
     */
    private fun <T> await(value: () -> T?): T {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** The board's bar recruits and its header reports the last player with the reasons it names; a sent report is confirmed. */
    @Test
    fun barRecruitsAndHeaderReportsTheLastPlayer() {
        TestEnvironment.prepare()
        TestEnvironment.signIn()
        // Posts a recruitment so the board has a quest row to tap once it loads.
        TestEnvironment.stub("/api/v1/recruit", null, "POST", """{"uid":"report-host","body":"ツクヨミ https://lobby.example/9"}""")
        // The main screen opens on the SNS tab, whose fragment holds the content_layout the board
        // is added to.
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.SNS.key)
        val main = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(context, MainTransition.From.Any))).get()
        // Runs pending main-looper work so the tab fragment exists before findFragmentByTag.
        shadowOf(Looper.getMainLooper()).idle()
        val board = MonstMultiListFragment()
        // commitNow adds the board synchronously, so requireView works on the following lines.
        main.supportFragmentManager.findFragmentByTag(BottomTabType.SNS.key)!!.childFragmentManager.beginTransaction()
            .add(R.id.content_layout, board).commitNow()
        // Each nextStartedActivity call removes one entry, so draining leaves only the activities
        // started after this point.
        while (shadowOf(main).nextStartedActivity != null) continue

        val bar = board.requireView().findViewById<ViewGroup>(R.id.toolbar_layout)
        // The recruit label is a TextView among the toolbar layout's direct children.
        assertTrue((0 until bar.childCount).any { (bar.getChildAt(it) as? TextView)?.text.toString() == "マルチ募集する" })
        bar.performClick()
        // Tapping the bar as a whole starts the recruit screen.
        assertEquals(MonstMultiRecruitActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // joining a recruitment (its notice seen before) hands back the last player to report
        AppConfig.OnMonstVibrationOnBoardingFlag.shouldShowOnBoarding = false
        val list = board.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for the first row with view type QUEST, since the list fills only after the
        // board's load.
        val row = await { (0 until (list.adapter?.itemCount ?: 0)).firstOrNull { list.adapter!!.getItemViewType(it) == ItemType.QUEST.value } }
        // Scrolling first makes the RecyclerView bind a holder at that position.
        list.scrollToPosition(row)
        await { list.findViewHolderForAdapterPosition(row) }.itemView.findViewById<View>(R.id.layoutItem).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Answers the activity the tap started with RESULT_OK and a last-played report; the board
        // reads the report from this extra.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("INTENT_KEY_LAST_PLAYED_REPORT", MonstAbuseReportEntity(violatorLaunchUrl = "https://lobby.example/9")))

        // With a report in hand, the header offers to report the previous player.
        assertEquals("直前のプレイヤーを通報", board.requireView().findViewById<TextView>(R.id.header_text).text.toString())
        board.requireView().findViewById<View>(R.id.header_layout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Reads each item of the dialog's list as text, in order.
        val reasons = dialog.listView.adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
        assertEquals(listOf("キャラクターの横取り", "頻繁な途中退出", "虚偽の内容での募集", "「グッジョブ」の連打"), reasons)
        // The positive button sends the report; await then waits for the toast whose title
        // confirms it was sent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.title)?.text?.toString()?.takeIf { it == "通報しました。ご協力ありがとうございます。" } }
    }

    /** With the board's view made again (detached, then attached), one tap on a recruitment opens it once. */
    @Test
    fun boardViewMadeAgainOpensATappedRecruitmentOnce() {
        TestEnvironment.prepare()
        TestEnvironment.signIn()
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.SNS.key)
        val main = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(context, MainTransition.From.Any))).get()
        shadowOf(Looper.getMainLooper()).idle()
        val board = MonstMultiListFragment()
        // The SNS tab's child fragment manager, which owns the board in this test.
        val pages = main.supportFragmentManager.findFragmentByTag(BottomTabType.SNS.key)!!.childFragmentManager
        pages.beginTransaction().add(R.id.content_layout, board).commitNow()
        // Detaching and then attaching destroys and rebuilds the board's view while the fragment
        // instance stays the same.
        pages.beginTransaction().detach(board).commitNow()
        pages.beginTransaction().attach(board).commitNow()
        while (shadowOf(main).nextStartedActivity != null) continue

        // With the notice off, a tap goes straight to joining.
        AppConfig.OnMonstVibrationOnBoardingFlag.shouldShowOnBoarding = false
        // Calls the board's click handler directly instead of going through a row.
        board.onQuestClick(quest("A", "event"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MonstMultiParticipateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // A second queued start here would mean the rebuilt view handled the one tap twice.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
