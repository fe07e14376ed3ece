/*
 * Shows OnePostGameSelectDialog over a Robolectric activity that implements the dialog's listener,
 * then reads the dialog's list rows and taps one. Host records what the dialog reports, so the
 * test can check both the chosen game and that no cancel arrived. The main looper has to be idled
 * after show and again after the tap before anything is read.
 */
package jp.veldalix.gamewith.presentation.screen.post

import android.graphics.Color
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import jp.veldalix.gamewith.presentation.screen.post.submit.OnePostGameSelectDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Choosing the game of a new post. */
@RunWith(RobolectricTestRunner::class)
class OnePostGameSelectDialogTest {
    /**
     * The dialog reports through this activity; the fields start as null and false, so a missing
     * or extra callback shows up in the asserts.
     */
    class Host : FragmentActivity(), OnePostGameSelectDialog.SelectGameListener {
        var selected: GameEntity? = null
        var cancelled = false
        override fun onGameSelected(game: GameEntity) { selected = game }
        override fun onSelectionCancelled() { cancelled = true }
    }

    /** Only the chosen game's row is marked; tapping a row hands that game to the screen and closes without a cancel. */
    @Test
    fun tappedGameIsReported() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
            .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }
        val profiles = arrayListOf(GameProfileEntity(GameEntity("", "", "ALL")), GameProfileEntity(GameEntity("7", "Seven", "")))
        OnePostGameSelectDialog.newInstance("", profiles).show(host.supportFragmentManager, "OnePostGameSelectDialog")
        // show commits a fragment transaction, so the looper is idled before the dialog is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.window!!.decorView.findListView()
        // only the chosen row (the "ALL" one for no game) shows its "選択中"
        val shown = (0..1).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.game_select_list_selected_text).currentTextColor != Color.TRANSPARENT }
        assertEquals(listOf(true, false), shown)
        // Position 1 is the profile whose game has id "7".
        list.performItemClick(list, 1, 1L)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("7", host.selected?.id)
        assertFalse(host.cancelled)
    }

    /**
     * Searches depth first. A child subtree without a ListView throws; runCatching swallows that
     * and the loop moves on, while the return inside runCatching ends the search at the first
     * ListView found.
     */
    private fun android.view.View.findListView(): ListView {
        if (this is ListView) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) {
            runCatching { return getChildAt(i).findListView() }
        }
        throw NoSuchElementException("no ListView")
    }
}
