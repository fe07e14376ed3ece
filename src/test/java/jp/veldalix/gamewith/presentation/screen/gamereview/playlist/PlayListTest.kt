/*
 * Drives PlayListAdapter by hand: it sets a playlist of two games, then creates and binds one
 * holder per row in a FrameLayout parent. It checks the rank text, the selection and the listener
 * calls. Game 11 has rank 1 and shows it, while game 12 has none and hides the rank view. Row 0
 * starts selected; after setSelectedPosition(1) and a rebind, row 1 is selected. Taps on the
 * action button and on the row reach the listener in that order.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.playlist

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.gamereview.Description
import jp.veldalix.gamewith.domain.model.gamereview.Game
import jp.veldalix.gamewith.domain.model.gamereview.GameDlFlag
import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import jp.veldalix.gamewith.domain.model.gamereview.ShortName
import jp.veldalix.gamewith.domain.model.gamereview.Url
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The playlist rows under the video: rank, highlight of the playing game, article and row taps. */
@RunWith(RobolectricTestRunner::class)
class PlayListTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A null rank gives no PlayListPosition, and the test expects such a row to hide its rank
     * view.
     */
    private fun game(id: Int, rank: Int?) = Game(
        Game.Id(id), Url("https://portal.example/gamedb/article/$id"), Url("https://portal.example/icon/$id.png"),
        Description("About $id"), Game.Movie(Url("https://portal.example/thumb/$id.jpg"), Url("https://portal.example/movie/$id.mp4")),
        ShortName("Game $id"), Url("https://store.example/$id"), rank?.let { Game.PlayListPosition(it) }, GameDlFlag(0, 0, 0)
    )

    @Test
    fun rowsShowTheRankFollowTheSelectionAndReportTaps() {
        val taps = mutableListOf<String>()
        val adapter = PlayListAdapter(context, object : PlayListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, gameId: Int) { taps += "row $position $gameId" }
            override fun onVideoClick(articleUrl: String, gameId: Int, position: Int) { taps += "article $articleUrl $gameId $position" }
        })
        // The POPULAR_WEEKLY type and the false flag are only passed through; only the two games
        // are checked.
        adapter.setPlayList(PlayList(PlayList.Id(7), PlayList.Title("Weekly"), listOf(game(11, 1), game(12, null)), PlayList.Type.POPULAR_WEEKLY, false))
        assertEquals(2, adapter.itemCount)

        val parent = FrameLayout(context)
        // No RecyclerView is attached, so holders are created and bound by hand, and a row
        // reflects a new selection only when it is bound again, as done below.
        val first = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }
        val second = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 1) }
        assertEquals("1", first.itemView.findViewById<TextView>(R.id.position).text.toString())
        assertEquals(View.GONE, second.itemView.findViewById<View>(R.id.position).visibility)
        assertEquals("Game 12", second.itemView.findViewById<TextView>(R.id.footer_text).text.toString())
        // Row 0 is selected without any call, so the adapter's selection starts at position 0.
        assertTrue(first.itemView.isSelected)
        assertFalse(second.itemView.isSelected)

        adapter.setSelectedPosition(1)
        adapter.onBindViewHolder(second, 1)
        assertTrue(second.itemView.isSelected)

        second.itemView.findViewById<View>(R.id.action_button).performClick()
        second.itemView.performClick()
        // The action button reports the article URL, the game id and the row position, while the
        // row click reports the position and the id, here row 1 and game 12.
        assertEquals(listOf("article https://portal.example/gamedb/article/12 12 1", "row 1 12"), taps)
    }
}
