/*
 * Starts GameDiscoveryActivity with a discovery entity of two games built by game(id), then checks
 * its card list and its close button. The adapter must hold one item per game plus one more, three
 * in all here, and a click on the close button must finish the activity.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.discovery

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.FirebaseStorageGameReviewDiscoveryEntity
import jp.veldalix.gamewith.infra.datasource.network.gamedb.entity.FirebaseStorageGameReviewDiscoveryEntity.GameEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The swipe-card game discovery that the game-review tab opens for a new discovery file. */
@RunWith(RobolectricTestRunner::class)
class GameDiscoveryActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every constructor field is derived from the id so each game differs; the values are only
     * passed through and none is asserted.
     */
    private fun game(id: Int) = GameEntity(
        id, "Game $id", "About $id", "https://portal.example/icon/$id.png", "https://portal.example/gamedb/article/$id",
        "https://store.example/$id", listOf("https://portal.example/thumb/$id.jpg"), false, "Download", "Pick $id"
    )

    @Test
    fun showsOneCardPerGamePlusTheEndCardAndClosesOnTheButton() {
        // Only the two-game list affects the count checked below.
        val entity = FirebaseStorageGameReviewDiscoveryEntity(listOf(game(1), game(2)), "2026-12")
        val activity = Robolectric.buildActivity(
            GameDiscoveryActivity::class.java, GameDiscoveryActivity.createIntent(context, entity)
        ).setup().get()
        // Idles so work posted while the activity starts has run before the cards are counted.
        shadowOf(Looper.getMainLooper()).idle()

        val cards = activity.findViewById<RecyclerView>(R.id.content_list)
        // itemCount comes from the adapter, not from laid-out children, so all three cards count
        // whether they are shown or not.
        assertEquals(3, cards.adapter?.itemCount)

        activity.findViewById<View>(R.id.close_button).performClick()
        assertTrue(activity.isFinishing)
    }
}
