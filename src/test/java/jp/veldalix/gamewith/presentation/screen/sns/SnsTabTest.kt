package jp.veldalix.gamewith.presentation.screen.sns

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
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
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    /**
     * J25: the tab's page for users without an SNS profile (SnsNotLoginFragment, which nothing in the app adds yet)
     * opens the current game's community, its address taken from the stand-in's game list.
     */
    @Test
    fun notLoginPageOpensTheCurrentGamesCommunity() {
        TestEnvironment.signIn() // signed out, the app's forced logout would drop the chosen game
        GamePreferences(app).savePickupGame(Game.sample) // a game chosen, no community address stored
        val sns = openSnsTab()
        val page = SnsNotLoginFragment()
        sns.childFragmentManager.beginTransaction().add(page, "not_login").commitNow()

        val webView = page.requireView().webView()!!
        assertEquals("https://portal.example/community/game/9", await { shadowOf(webView).lastLoadedUrl })
        assertEquals("モンスト", await { ViewModelProvider(sns)[SnsViewModel::class.java].titles.value })
    }

    /** J65: the follow prompt of a post's follow icon follows the user at the stand-in on confirm, the unfollow prompt undoes it. */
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
