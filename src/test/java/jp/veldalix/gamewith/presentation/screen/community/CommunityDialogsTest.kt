/*
 * Checks the join confirmation dialog for a community built here with game id 42 and name Game.
 * Each test registers a fragment-result listener on the activity's fragment manager under the
 * dialog's join key. It then shows the dialog, taps one button and idles the main looper, so the
 * result and the dismissal are delivered before the asserts. Joining must deliver the game id
 * under join_game_id_key and close the dialog; cancelling must close it without any result.
 */
package jp.veldalix.gamewith.presentation.screen.community

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.SearchGameEntity
import jp.veldalix.gamewith.presentation.screen.community.list.CommunityJoinConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The join confirmation of a game community. */
@RunWith(RobolectricTestRunner::class)
class CommunityDialogsTest {
    /**
     * A bare FragmentActivity is enough to host the dialog; JUnit makes a new test instance per
     * test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * user_count is passed but never asserted; only the game's id and name are checked.
     */
    private val community = CommunityEntity(SearchGameEntity(id = "42", name = "Game", short_name = "G"), user_count = 12345)

    /**
     * Shows the dialog through the fragment manager, then idles the main looper so the transaction
     * runs and the dialog exists before ShadowDialog.getLatestDialog returns it.
     */
    private fun show(): android.app.Dialog {
        CommunityJoinConfirmDialog.newInstance(community).show(activity.supportFragmentManager, "CommunityJoinConfirmDialog")
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()
    }

    /** Joining reports the game id of the community as a fragment result and closes. */
    @Test
    fun joinReportsTheGameId() {
        var joined: String? = null
        // The activity is resumed after setup, so a listener bound to its lifecycle receives
        // results as soon as they are set.
        activity.supportFragmentManager.setFragmentResultListener("community_join_confirm_click_join", activity) { _, b ->
            joined = b.getString("join_game_id_key")
        }
        val dialog = show()
        assertEquals("Game", dialog.findViewById<TextView>(R.id.text_view_game_name).text.toString())
        dialog.findViewById<Button>(R.id.join_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // 42 is the id of the SearchGameEntity above, so the dialog reports the game id and not
        // the name or user count.
        assertEquals("42", joined)
        assertFalse(dialog.isShowing)
    }

    /** Cancel only closes: no join is reported. */
    @Test
    fun cancelJoinsNothing() {
        var joined = false
        activity.supportFragmentManager.setFragmentResultListener("community_join_confirm_click_join", activity) { _, _ -> joined = true }
        val dialog = show()
        dialog.findViewById<Button>(R.id.cancel_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Stays false only if the cancel path sets no result under the join key.
        assertFalse(joined)
        assertFalse(dialog.isShowing)
    }
}
