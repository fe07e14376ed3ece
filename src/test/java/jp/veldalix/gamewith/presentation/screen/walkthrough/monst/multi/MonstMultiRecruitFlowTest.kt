/*
 * Tests the Monst recruit and join flows in two ways. Two tests open the real screens with
 * RxJava's default schedulers restored and wait on what they show: a pasted invite checked against
 * the matching server, and a LINE link whose recruitment is read and recruited before the game
 * opens. The other three drive the view models directly against Matching, an in-memory repository
 * that records every call as a string. In those tests, runRxInline makes io and main-thread work
 * run at once, so results can be read on the very next line.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.ConditionsEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.DetailedError
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstAbuseReportEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiParticipateWaitingEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitCheckEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitCongestionEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitForLineEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.QuestInfoEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.WantedListEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.MonstScheduleEntity
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import jp.veldalix.gamewith.prinovel.domain.model.OrderBy
import jp.veldalix.gamewith.prinovel.infra.datasource.database.MonsterEntity
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import query.CollectionItem

/** Recruiting from a pasted LINE invite, joining a recruitment, and recruiting from a LINE link. */
@RunWith(RobolectricTestRunner::class)
class MonstMultiRecruitFlowTest {

    /** The matching server as the screens see it; records what they send. */
    private class Matching : MonstRepository {
        /**
         * Holds one entry per call in the form kind:arguments, so a single list comparison checks
         * both the order and the values.
         */
        val calls = mutableListOf<String>()
        /**
         * Both answers are mutable so a test can switch the server's reply between two calls.
         */
        var check = MonstMultiRecruitCheckEntity(status = 1, expire_seconds = 120)
        var receipt = MonstMultiRecruitmentReceiptEntity(status = 1, native_app_launch_url = "monsterstrike-app://join?pass=1", expire_seconds = 30)

        /**
         * Returns the current answer and records the call with the id it was given.
         */
        override fun fetchMonstMultiRecruitCheck(monstId: String) = check.also { calls += "check:$monstId" }
        override fun fetchMonstMultiRecruitmentReceipt(monstId: String, questId: Int, comment: String) =
            receipt.also { calls += "recruit:$monstId:$questId:$comment" }
        override fun reportMonstMultiRecruit(monstId: String, questId: Int, comment: String) { calls += "cancel:$monstId:$questId:$comment" }
        /**
         * Joining returns the same receipt as recruiting, but is recorded under participate.
         */
        override fun recruitMonstMulti(monstId: String, questId: String, members: List<String>) =
            receipt.also { calls += "participate:$monstId:$questId:$members" }
        /**
         * For id 42 the detail is invite 42, comment speed and quest 3; the LINE view model passes
         * these on to check, recruit and cancel.
         */
        override fun observeMonstDetail(monstId: String): Single<MonstMultiRecruitForLineEntity.Result> =
            Single.just(MonstMultiRecruitForLineEntity.Result("invite $monstId", "speed", 3))
        override fun fetchMonstMultiRecruitCongestion(monstId: String, questId: String) = MonstMultiRecruitCongestionEntity(status = 1)
        /**
         * Members the tested flows do not need throw, so any unexpected call surfaces as an
         * exception.
         */
        override fun fetchMonstSchedule(): MonstScheduleEntity = throw UnsupportedOperationException()
        override fun observeMonstMultiTop(): Single<Long> = throw UnsupportedOperationException()
        override fun fetchMonstMultiList(): MonstMultiListEntity = throw UnsupportedOperationException()
        override fun participateMonstMultiWaiting(monstId: String, questId: String, members: List<String>): MonstMultiParticipateWaitingEntity =
            throw UnsupportedOperationException()
        override fun fetchMonstMultiListByOrder(keyword: String?, collectionItem: CollectionItem?, orderBy: OrderBy): List<MonsterEntity> =
            throw UnsupportedOperationException()
        override fun reportMonstAbuse(monstAbuseReportEntity: MonstAbuseReportEntity) = throw UnsupportedOperationException()
        override fun observeMonstMultiSettings(): Completable = throw UnsupportedOperationException()
        override fun observeMonstMultiRecruitment(): Single<Boolean> = throw UnsupportedOperationException()
    }

    /**
     * Throws on every member, like the unused repository methods above.
     */
    private val tracking = object : Tracking {
        override val firebaseAnalytics get() = throw UnsupportedOperationException()
        override val screenTracking get() = throw UnsupportedOperationException()
        override fun event() = throw UnsupportedOperationException()
    }

    @Before
    fun runRxInline() {
        // Trampoline runs each io and main-thread task on the calling thread, so LiveData values
        // are already set when a view model call returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetRx() {
        // Restores the default schedulers for both plugins, then closes the screens the test
        // opened.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        TestEnvironment.closeScreens()
    }

    /** The screens below run as the app runs them: the matching stand-in on the app's own threads. */
    private fun onTheStandIn() {
        // Drops the inline schedulers runRxInline set, so the screens' background work runs on
        // real threads and the test has to wait for results.
        resetRx()
        TestEnvironment.prepare()
    }

    /** A pasted text is checked at the stand-in: a refusal shows its message in the toast, an invite the order sheet with its seconds left. */
    @Test
    fun pastedInviteIsCheckedAtTheStandInAndTheAnswerShown() {
        onTheStandIn()
        val activity = TestEnvironment.open(Robolectric.buildActivity(MonstMultiRecruitActivity::class.java)).get()
        // Puts text on the clipboard, then taps the area that reads it.
        val paste = { text: String ->
            activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("invite", text))
            activity.findViewById<View>(R.id.second_layout).performClick()
        }

        // Text with no quest in it is refused with a toast.
        paste("hello")
        TestEnvironment.waitFor("the refusal") { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.title)?.text.toString() == "募集文からクエストを読み取れませんでした" }
        paste("ツクヨミ(極) https://lobby.example/7")
        // A valid invite shows the option sheet; the 180 seconds come from the server's answer.
        TestEnvironment.waitFor("the order sheet") { activity.findViewById<View>(R.id.options_view).isShown }
        assertEquals("残り180秒", activity.findViewById<TextView>(R.id.title_one).text.toString())
        // From the pasted ツクヨミ(極), title_five shows ツクヨミ.
        assertEquals("ツクヨミ", activity.findViewById<TextView>(R.id.title_five).text.toString())
    }

    /** A LINE link's recruitment is read from the stand-in and recruited there; the lock shows its seconds, then the game opens. */
    @Test
    fun lineLinkRecruitsAtTheStandInAndOpensTheGame() {
        onTheStandIn()
        // The posted recruitment's id is put into the LINE link.
        val id = TestEnvironment.stub("/api/v1/recruit", null, "POST", """{"uid":"line-host","body":"ヤクモ(究極) https://lobby.example/8"}""").getString("recruitment_id")
        // parse has to accept the link; the !! fails the test if it returns null.
        val link = CustomUrlScheme.MonstMultiRecruitForLine.parse("gamewith://walkthrough/monst/recruit?id=$id")!!
        val activity = TestEnvironment.open(Robolectric.buildActivity(MonstMultiRecruitForLineActivity::class.java,
            MonstMultiRecruitForLineActivity.createIntent(RuntimeEnvironment.getApplication(), link))).get()

        TestEnvironment.waitFor("the lock with the seconds left") { activity.findViewById<View>(R.id.multi_recruit_lock_view).isShown }
        val lock = activity.findViewById<View>(R.id.multi_recruit_lock_view)
        // Waits for layout: the lock needs a height, and its bottom must sit inside its parent.
        TestEnvironment.waitFor("the lock on the screen, below the message") { lock.height > 0 && lock.bottom <= (lock.parent as View).height }
        // The countdown starts at 180, and the range down to 170 allows up to ten seconds for
        // loading.
        assertTrue(activity.findViewById<TextView>(R.id.remaining_time_text).text.toString().toInt() in 170..180)
        // Advancing the looper clock by two seconds is enough for the game's lobby URL to be
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("https://lobby.example/8", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun recruitChecksThePastedInviteThenRecruitsAndCancelsWithTheSameValues() {
        val matching = Matching()
        val viewModel = MonstMultiRecruitViewModel(tracking, matching)

        // The check returns the configured 120-second expiry.
        assertEquals(120, viewModel.monstMultiRecruitCheck("invite").value?.expire_seconds)
        val receipt = viewModel.monstMultiRecruit("invite", 3, "speed").value
        assertEquals("monsterstrike-app://join?pass=1", receipt?.native_app_launch_url)
        viewModel.monstMultiRecruitCancel("invite", 3, "speed")

        // Cancel repeats the same id, quest and comment that recruit sent.
        assertEquals(listOf("check:invite", "recruit:invite:3:speed", "cancel:invite:3:speed"), matching.calls)
    }

    @Test
    fun joiningSendsTheChosenQuestAndItsTags() {
        val matching = Matching()
        val viewModel = MonstMultiParticipateViewModel(tracking, matching)
        // The selected item supplies every value that startParticipate sends.
        viewModel.setSelectedItem(
            WantedListEntity(quest_info = QuestInfoEntity(subquest_name = "Hard", quest_name = "Dragon"), conditions = ConditionsEntity(listOf("speed")))
        )

        assertEquals(1, viewModel.startParticipate().value?.status)
        // quest_name Dragon goes as the id, subquest_name Hard as the quest, and the tags as the
        // members.
        assertEquals(listOf("participate:Dragon:Hard:[speed]"), matching.calls)
    }

    @Test
    fun lineRecruitReportsTheServersRefusalAndCancelsTheLastInvite() {
        val matching = Matching()
        val viewModel = MonstMultiRecruitForLineViewModel(matching, tracking)

        // the check refuses with a message: no recruitment is sent
        matching.check = MonstMultiRecruitCheckEntity(status = 0, message = "Expired invite")
        viewModel.startRecruitment("42")
        // Status 0 ends the flow after the check, so recruit is never called.
        assertEquals(listOf("check:invite 42"), matching.calls)
        assertEquals("Expired invite", viewModel.errorMessageLiveData.value)

        // the check passes but the recruitment is refused with a detailed error
        matching.check = MonstMultiRecruitCheckEntity(status = 1)
        // The refused receipt carries detailed_error, and its second value becomes the message.
        matching.receipt = MonstMultiRecruitmentReceiptEntity(status = 0, detailed_error = DetailedError("Full", "The room is full"))
        viewModel.startRecruitment("42")
        assertEquals("recruit:invite 42:3:speed", matching.calls.last())
        assertEquals("The room is full", viewModel.errorMessageLiveData.value)
        // A refused receipt is not posted to the receipt LiveData.
        assertNull(viewModel.recruitmentReceiptLiveData.value)

        // a cancel reports the invite of the last detail
        viewModel.cancelRecruitment()
        // Cancel reuses the values from the last detail fetched, the one for 42.
        assertEquals("cancel:invite 42:3:speed", matching.calls.last())
    }
}
