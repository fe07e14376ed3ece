/*
 * Opens SearchGameActivity with two games passed through createIntent and drives its query
 * callback directly, counting the adapter's items, which are the filter row plus the matching
 * games. The pick is checked through the result code and through the game read back with
 * getSelectedGame. Starting without the game list is expected to throw.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.search

import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game search of the game switcher filters the given games and returns the pick. */
@RunWith(RobolectricTestRunner::class)
class SearchGameActivityTest {

    private val monst = Game.sample
    /**
     * Differs from the sample in id, name and search word, so the kana query below leaves just one
     * game.
     */
    private val other = Game.sample.copy(id = GameId(12), name = Game.Name("パズル"), searchWords = Game.SearchWords.fromCommaSeparated("パズル"))

    @Test
    fun searchIgnoresKanaAndThePickIsReturned() {
        val intent = SearchGameActivity.createIntent(RuntimeEnvironment.getApplication(), listOf(monst, other))
        val activity = Robolectric.buildActivity(SearchGameActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // the filter row and both games
        assertEquals(3, list.adapter!!.itemCount)

        // hiragana finds the katakana search word
        activity.onQueryTextChange("もんすと")
        assertEquals(2, list.adapter!!.itemCount)
        activity.onQueryTextChange("nothing")
        // A query that matches neither game leaves only the filter row.
        assertEquals(1, list.adapter!!.itemCount)

        activity.onGameClicked(other)
        assertTrue(activity.isFinishing)
        // The pick finishes the activity with result code 1010 and puts the picked game in the
        // result intent.
        assertEquals(1010, shadowOf(activity).resultCode)
        assertEquals(GameId(12), SearchGameActivity.getSelectedGame(shadowOf(activity).resultIntent)?.id)
    }

    @Test(expected = IllegalArgumentException::class)
    fun startingWithoutTheGameListFails() {
        // Without the game list in the intent, setup is expected to throw
        // IllegalArgumentException.
        Robolectric.buildActivity(SearchGameActivity::class.java).setup()
    }
}
