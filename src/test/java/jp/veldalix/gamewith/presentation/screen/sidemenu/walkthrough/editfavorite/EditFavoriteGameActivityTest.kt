/*
 * Exercises EditFavoriteGameActivity over a Room database. The first test seeds two favourites,
 * turns one row's notice on and then off through its left icon, and deletes the other row through
 * its right icon; it then checks both the stored rows and the game chooser, which lists the
 * remaining favourite. The second test opens the screen without seeding anything and waits for the
 * empty text. The screen reads off the main thread, so each check polls: it sleeps, then idles the
 * main looper. Each test begins with TestEnvironment.prepare and ends by closing the screens it
 * opened.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.editfavorite

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.db.favorite.FavoriteGameEntity
import jp.veldalix.gamewith.infra.datasource.database.GameWithDatabase
import jp.veldalix.gamewith.presentation.screen.sidemenu.walkthrough.SelectWalkthroughGameActivity
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.After
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Editing the favourite games; with none saved the screen says so and stays open. */
@RunWith(RobolectricTestRunner::class)
class EditFavoriteGameActivityTest {
    @Before
    fun newProcess() {
        jp.veldalix.gamewith.start.TestEnvironment.prepare()
    }

    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    /**
     * Polls check every 20 ms, idling the main looper after each sleep, for up to 5 seconds; the
     * final assertEquals runs check once more and fails with what as its message if it is still
     * false.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(what, true, check())
    }

    /** A row's notice turns on and off and a row's game is deleted; the store keeps both and the chooser shows the rest. */
    @Test
    fun noticeAndDeleteAreKeptAndShownOnTheChooser() {
        val app = RuntimeEnvironment.getApplication()
        // Main-thread queries are allowed so the test thread can insert and read with blockingGet
        // directly.
        val favourites = Room.databaseBuilder(app, GameWithDatabase::class.java, "GameWith.db").allowMainThreadQueries().build().getFavoriteGameDao()
        favourites.insertFavoriteGames(FavoriteGameEntity("9", "url", "モンスターストライク", "モンスト", "アプリ", "icon", true, "c", false, "", ""),
            FavoriteGameEntity("21", "url", "パズル＆ドラゴンズ", "パズドラ", "アプリ", "icon", true, "c", true, "", ""))
        // Reads one game's isAnnouncement straight from the store; single fails if the id is
        // missing or appears twice.
        val notice = { id: String -> favourites.getGameSummary().blockingGet().single { it.id == id }.isAnnouncement }
        val edit = TestEnvironment.open(Robolectric.buildActivity(EditFavoriteGameActivity::class.java,
            EditFavoriteGameActivity.createSelectWalkthroughGameIntent(app))).get()
        val list = edit.findViewById<RecyclerView>(R.id.recycler_view)
        // The child whose title equals name; single throws if none or several match, so it is only
        // called once the rows are laid out.
        val row = { name: String -> (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.title).text.toString() == name } }
        waitFor("both rows") { list.childCount == 2 }
        assertEquals("アプリ", row("モンスターストライク").findViewById<TextView>(R.id.pair_title_text).text.toString())

        // Reads the adapter's current list rather than the store, so it proves the screen itself
        // took the new state.
        val shownOn = { (list.adapter as EditFavoriteGameAdapter).currentList.first { it.name.value == "モンスターストライク" }.announcementStatus == Game.AnnouncementStatus.ON }
        row("モンスターストライク").findViewById<View>(R.id.icon_left).performClick()
        waitFor("the notice on") { notice("9") && shownOn() }
        // the row shows the new state: its tap now turns the notice off
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        row("モンスターストライク").findViewById<View>(R.id.icon_left).performClick()
        waitFor("the notice off") { !notice("9") }
        row("パズル＆ドラゴンズ").findViewById<View>(R.id.icon_right).performClick()
        waitFor("one row left") { list.childCount == 1 }
        // Only game 9 is left after the delete; the notice toggles must not have added or removed
        // rows.
        assertEquals(listOf("9"), favourites.getGameSummary().blockingGet().map { it.id })

        val chooser = TestEnvironment.open(Robolectric.buildActivity(SelectWalkthroughGameActivity::class.java,
            SelectWalkthroughGameActivity.createIntent(app))).get()
        // Null until the chooser's favourite grid exists, otherwise the label text of each grid
        // child in order.
        val shown = { (chooser.findViewById<View>(R.id.favorite_game_list) as ViewGroup?)?.let { grid ->
            (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.label).text.toString() } } }
        waitFor("the favourites on the chooser") { shown()?.isNotEmpty() == true }
        assertEquals(listOf("モンスターストライク"), shown())
    }

    @Test
    fun noFavoritesShowTheEmptyText() {
        val intent = EditFavoriteGameActivity.createSelectWalkthroughGameIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(EditFavoriteGameActivity::class.java, intent).setup().get()
        val empty = activity.findViewById<View>(R.id.empty_text)
        // the favourites are read from Room on the io scheduler
        val deadline = System.currentTimeMillis() + 5000
        // The same polling as waitFor, written inline: up to 5 seconds of 20 ms sleeps, each
        // followed by a main-looper idle.
        while (empty.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        // An empty list leaves the screen open; it is not finished.
        assertFalse(activity.isFinishing)
    }
}
