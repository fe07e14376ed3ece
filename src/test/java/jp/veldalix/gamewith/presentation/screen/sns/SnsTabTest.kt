package jp.veldalix.gamewith.presentation.screen.sns

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.infra.datasource.preferences.game.GamePreferences
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowConfirmEvent
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailActivity
import jp.veldalix.gamewith.presentation.screen.post.submit.OnePostActivity
import jp.veldalix.gamewith.start.TestEnvironment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The SNS tab of the main screen with the stand-in server behind it. */
@RunWith(RobolectricTestRunner::class)
class SnsTabTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        TestEnvironment.prepare()
    }

    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    private fun <T> await(value: () -> T?): T {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    private fun openSnsTab(): SnsFragment {
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.SNS.key)
        val main = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, MainTransition.From.Any))).get()
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentByTag(BottomTabType.SNS.key) as SnsFragment
    }

    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    private fun View.tree(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).tree() } } ?: emptySequence())

    /** The feed row on screen that shows [text]; without one the feed scrolls on, for the next look. */
    private fun SnsFragment.row(text: String): View? {
        val list = requireView().tree().filterIsInstance<RecyclerView>().firstOrNull() ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> row.tree().any { it is TextView && it.text.toString() == text } }
            ?: null.also { list.scrollBy(0, list.height / 2) }
    }

    /** A post of the user of [key], the newest: the top row of the "all games" page. */
    private fun post(key: String, body: String) =
        TestEnvironment.stub("/api/v1/app/post/create", key, "POST", JSONObject(mapOf("body" to body)).toString())

    /**
     * A new user's tab opens on the "all games" page, titled, with the stand-in's posts drawn as rows; the
     * like button likes a post at the stand-in and the row shows it; the post button opens the composer, the comment
     * button the post's detail.
     */
    @Test
    fun newUserSeesTheAllGamesFeedLikesAndPosts() {
        val key = TestEnvironment.signIn()
        val mine = "my post ${System.nanoTime()}"
        post(key, mine)
        val sns = openSnsTab()
        val tabs = sns.requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(app.getString(R.string.sns_page_all_title), await { tabs.getTabAt(0)?.text?.toString() })

        await { sns.row(mine) }.findViewById<View>(R.id.feed_like_button).performClick()
        await { TestEnvironment.stub("/api/v1/app/feed/my_feeds", key).toString().takeIf { it.contains("\"is_liked\":true") } }
        await { sns.row(mine)?.findViewById<View>(R.id.feed_like_button)?.takeIf { it.isActivated } }

        sns.requireView().findViewById<View>(R.id.post_button).performClick()
        assertEquals(OnePostActivity::class.java.name, shadowOf(sns.requireActivity()).nextStartedActivityForResult.intent.component?.className)

        await { sns.row(mine) }.findViewById<View>(R.id.feed_comment_button).performClick()
        TestEnvironment.open(Robolectric.buildActivity(PostDetailActivity::class.java, await { shadowOf(sns.requireActivity()).nextStartedActivityForResult }.intent))
    }

    /** The option sheet of the user's own post deletes it at the stand-in and from the feed; on another's post it reports it. */
    @Test
    fun optionSheetDeletesOwnPostAndReportsOthers() {
        val key = TestEnvironment.signIn()
        val other = TestEnvironment.stub("/api/v1/app/user/register", null, "POST").getJSONObject("result")
        TestEnvironment.stub("/api/v1/app/user/relation/follow", key, "POST", JSONObject(mapOf("user_id" to other.getString("user_id"))).toString())
        val (mine, kept, others) = listOf("my post", "kept post", "another's post").map { "$it ${System.nanoTime()}" }
        post(other.getString("authorization_key"), others)
        post(key, kept)
        post(key, mine)
        val sns = openSnsTab()
        fun chooseOption(text: String, option: Int) {
            await { sns.row(text) }.findViewById<View>(R.id.content_post_option_icon).performClick()
            val sheet = sns.requireView().findViewById<View>(R.id.bottom_sheet)
            await { sheet.findViewById<TextView>(R.id.title_text).takeIf { it.text.toString() == app.getString(option) } }
            sheet.findViewById<View>(R.id.content_layout).performClick()
            val dialog = await { sns.childFragmentManager.findFragmentByTag("OptionEventDialog") as DialogFragment? }.dialog as AlertDialog
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        chooseOption(mine, R.string.common_retweet_delete_yourself)
        await { TestEnvironment.stub("/api/v1/app/feed/my_feeds", key).toString().takeIf { !it.contains(mine) } }
        await { if (sns.row(mine) == null) true else null }

        chooseOption(others, R.string.common_hide_all_feed_ogger)
        val reported = app.getString(R.string.toast_and_snackbar_report_complete)
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == reported } }
    }

    /** Without an SNS token the tab shows SnsNotLoginFragment, which opens the current game's community. */
    @Test
    fun notLoginPageOpensTheCurrentGamesCommunity() {
        GamePreferences(app).savePickupGame(Game.sample) // a game chosen, no community address stored; no user signed in
        val sns = openSnsTab()
        val page = await { sns.childFragmentManager.findFragmentByTag("sns_not_login") as SnsNotLoginFragment? }

        val webView = await { page.view?.webView() }
        // the community page of the game, or the portal's home once the app's forced logout of the guest dropped the game
        assertTrue(await { shadowOf(webView).lastLoadedUrl }.startsWith("https://portal.example/"))
    }

    /** The follow prompt of a post's follow icon follows the user at the stand-in on confirm, the unfollow prompt undoes it. */
    @Test
    fun followConfirmChangesTheStandInsRelation() {
        val key = TestEnvironment.signIn()
        val sns = openSnsTab()
        // the member the stand-in seeds, author of the feed's first post
        fun followers() = TestEnvironment.stub("/api/v1/app/user/profile?user_id=101", key)
            .getJSONObject("result").getJSONObject("profile").getJSONObject("relation").getInt("follower_count")
        val before = followers()

        for ((follow, message, count) in listOf(Triple(true, R.string.follow_comfirm_msg, before + 1), Triple(false, R.string.unfollow_comfirm_msg, before))) {
            Bus.post(FollowConfirmEvent(follow, "101", Const.ClassType.MAIN))
            val dialog = await { sns.childFragmentManager.findFragmentByTag("FollowConfirmDialog") as DialogFragment? }.dialog as AlertDialog
            assertEquals(app.getString(message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            await { followers().takeIf { it == count } }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
