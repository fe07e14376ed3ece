package jp.veldalix.gamewith.presentation.screen.walkthrough

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.room.Room
import app.db.favorite.FavoriteGameEntity
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.walkthrough.ranking.AdViewHolder
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.time.Duration
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.infra.datasource.database.GameWithDatabase
import jp.veldalix.gamewith.infra.datasource.preferences.game.GamePreferences
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivity
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection.PrinoVelActivity
import jp.veldalix.gamewith.presentation.screen.walkthrough.top.FRAGMENT_ARTICLE_BOTTOM_SHEET_DIALOG
import jp.veldalix.gamewith.presentation.screen.walkthrough.top.WalkthroughTopFragment
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The walkthrough tab's screens as the user reaches them, fed by the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class WalkthroughScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val monst = Game.sample
    private val pokesleep = Game.sample.copy(id = GameId(305))

    @Before
    fun prepare() {
        TestEnvironment.prepare()
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.WALKTHROUGH.key)
    }

    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    private fun waitFor(what: String, check: () -> Boolean) {
        for (i in 0 until 100) {
            if (check()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(what, check())
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** A guest registered at the stand-in, as onboarding leaves one (without a user the app logs out, clearing the game). */
    private fun openMain(game: Game?): ActivityController<MainActivity> {
        TestEnvironment.signIn()
        GamePreferences(app).run { if (game == null) clearPickupGame() else savePickupGame(game) }
        return TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, MainTransition.From.Any)))
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun opened(intent: Intent): List<String> = listOfNotNull(intent.dataString) +
        (intent.extras?.keySet() ?: emptySet()).map { intent.extras!!.get(it).let { v -> (v as? HttpUrl)?.httpUrl?.toString() ?: v.toString() } }

    /** J8: with no game chosen the tab lists the stand-in's games and the favourites (Room) it lacks, finds them whichever
     *  kana is typed; a tap chooses the game: the tab shows it, saved as current and as a favourite. */
    @Test
    fun onboardingListsTheGamesAndSearchesIgnoringKana() {
        val favourites = Room.databaseBuilder(app, GameWithDatabase::class.java, "GameWith.db").allowMainThreadQueries().build().getFavoriteGameDao()
        favourites.insertFavoriteGames(FavoriteGameEntity("77", "url", "お気に入りのゲーム", "s", "h", "icon", true, "c", true, "", ""),
            FavoriteGameEntity("21", "url", "旧名", "s", "h", "icon", true, "c", true, "", ""))
        val activity = openMain(null).get()
        val root = activity.window.decorView
        waitFor("the server's games and the favourite") { texts(root).containsAll(listOf("モンスターストライク", "お気に入りのゲーム")) }

        // "ほしたん" is one of 星の探索者's search words
        activity.findViewById<SearchView>(R.id.search_view).setQuery("ホシタン", false)
        waitFor("only the match below the newest games") { "モンスターストライク" !in texts(root) }
        assertEquals(2, texts(root).count { it == "星の探索者" })

        val list = activity.supportFragmentManager.findFragmentByTag(BottomTabType.WALKTHROUGH.key)!!.requireView().findViewById<ViewGroup>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.single { it.hasOnClickListeners() && "星の探索者" in texts(it) }.performClick()
        waitFor("the chosen game's tab") { activity.supportFragmentManager.findFragmentByTag(BottomTabType.WALKTHROUGH.key) is WalkthroughGameFragment }
        assertEquals(412, GamePreferences(app).getPickupGame()!!.id.value)
        // the server's list refreshed the stored favourite 21
        assertEquals(listOf("お気に入りのゲーム", "パズル＆ドラゴンズ", "星の探索者"), favourites.getGameSummary().blockingGet().map { it.name })
    }

    /** J8: the onboarding list's filter keeps the games of the chosen kind (the games' handled names); "すべて" brings all back. */
    @Test
    fun onboardingFilterNarrowsAndResetsTheList() {
        val activity = openMain(null).get()
        val root = activity.window.decorView
        waitFor("the server's games") { texts(root).containsAll(listOf("モンスターストライク", "パズル＆ドラゴンズ")) }
        val list = activity.supportFragmentManager.findFragmentByTag(BottomTabType.WALKTHROUGH.key)!!.requireView().findViewById<ViewGroup>(R.id.recycler_view)
        val option = { text: String -> (0 until list.childCount).map { list.getChildAt(it) }.firstNotNullOf { row ->
            listOf(R.id.first_option, R.id.second_option, R.id.third_option).map { row.findViewById<View>(it) as? RadioButton }.firstOrNull { it?.text.toString() == text } } }

        // the newest games (星の探索者, ポケモンスリープ, パズル＆ドラゴンズ) stay above the filter
        val count = { name: String -> texts(root).count { it == name } }
        option("家庭用ゲーム").performClick()
        waitFor("the console game only") { count("モンスターストライク") == 0 && count("パズル＆ドラゴンズ") == 1 && count("星の探索者") == 2 }
        option("アプリ").performClick()
        waitFor("the app games") { count("モンスターストライク") == 1 && count("パズル＆ドラゴンズ") == 2 && count("星の探索者") == 1 }
        option("すべて").performClick()
        waitFor("every game again") { count("モンスターストライク") == 1 && count("星の探索者") == 2 }
    }

    /** J10: the top page's ranking lists the stand-in's ranked articles with the native ad row it inserts after the second. */
    @Test
    fun topPageShowsTheRankingWithItsAdRow() {
        val activity = openMain(Game.sample.copy(id = GameId(21))).get()
        var top: WalkthroughTopFragment? = null
        waitFor("the top page") { top = fragments(activity.supportFragmentManager).filterIsInstance<WalkthroughTopFragment>().firstOrNull(); top?.isResumed == true }
        val web = top!!.requireView().findViewById<WebView>(R.id.web_view)
        waitFor("the official page loading") { shadowOf(web).lastLoadedUrl != null }
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)

        val ranking = top!!.requireView().findViewById<RecyclerView>(R.id.walkthrough_article_ranking_recycler_view)
        val holders = { (0 until ranking.childCount).map { ranking.getChildViewHolder(ranking.getChildAt(it)) } }
        waitFor("the ranking with its ad row") { holders().any { it is AdViewHolder } }
        assertTrue(ranking.isShown)
        assertEquals("1", holders().first().itemView.findViewById<TextView>(R.id.title_text).text.toString())
    }

    /** J100: the game's tab preloads the corner wipe ad on resume and shows it; once closed it stays away. */
    @Test
    fun gameTabShowsTheWipeAdUntilClosed() {
        val controller = openMain(monst)
        val content = controller.get().findViewById<ViewGroup>(android.R.id.content)
        val wipe = { (0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { (it as? TextView)?.text == "Ad" } }
        waitFor("the wipe ad") { wipe() != null }

        wipe()!!.performClick()
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(null, wipe())
    }

    /** J11: the top page's "article list" button opens the game's article list in the bottom sheet. */
    @Test
    fun articleListButtonOpensTheListInTheSheet() {
        val activity = openMain(pokesleep).get()
        var top: WalkthroughTopFragment? = null
        waitFor("the top page") { top = fragments(activity.supportFragmentManager).filterIsInstance<WalkthroughTopFragment>().firstOrNull(); top?.isResumed == true }
        val web = top!!.requireView().findViewById<WebView>(R.id.web_view)
        waitFor("the official page loading") { shadowOf(web).lastLoadedUrl != null }
        // the page starts: the native part above it shows what the server sent
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)

        top!!.requireView().findViewById<View>(R.id.article_list_button).apply { assertTrue(isShown) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = top!!.parentFragmentManager.findFragmentByTag(FRAGMENT_ARTICLE_BOTTOM_SHEET_DIALOG) as DialogFragment
        val sheetWeb = sheet.requireDialog().findViewById<WebView>(R.id.web_view_content)
        assertEquals("https://portal.example/pokesleep/article/list", shadowOf(sheetWeb).lastLoadedUrl)
    }

    /** J12: a new game's article shows the header video card; a tap opens the ad, closing it turns it off. */
    @Test
    fun headerVideoOpensTheAdAndClosingDisablesIt() {
        val article = WalkthroughArticleUrl(Uri.parse("https://portal.example/pokesleep/article/show/3001"))
        val activity = TestEnvironment.open(Robolectric.buildActivity(FirstViewActivity::class.java, FirstViewActivity.createIntent(app, article))).get()
        waitFor("the header video") { activity.findViewById<View>(R.id.header_video_layout).isShown }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("HeaderVideoFragment") != null)

        activity.findViewById<View>(R.id.header_video_card).performClick()
        assertTrue(opened(shadowOf(activity).nextStartedActivity).contains("https://portal.example/hoshi/article/show/4001"))
        activity.findViewById<View>(R.id.header_video_close).performClick()
        assertFalse(activity.findViewById<View>(R.id.header_video_layout).isShown)
        assertFalse(AppConfig.FirstViewHeaderVideoShowCounter.shouldShow(3))
    }

    /** J61, J18, J19: the monster database syncs the stand-in's monsters, lists them, searches and filters them. */
    @Test
    fun monsterDatabaseListsSearchesAndFilters() {
        val activity = TestEnvironment.open(Robolectric.buildActivity(PrinoVelActivity::class.java)).get()
        val root = activity.window.decorView
        val names = { texts(root).filter { it in listOf("ツクヨミ", "ノンノ", "アーサー", "ルシ") }.distinct().sorted() }
        waitFor("the monsters") { names().size == 4 }

        activity.findViewById<EditText>(R.id.keyword_edit_text).setText("アーサー")
        waitFor("the monster searched for") { names() == listOf("アーサー") }
        activity.findViewById<EditText>(R.id.keyword_edit_text).setText("")

        // the filter dialog: water monsters only
        activity.findViewById<View>(R.id.tune_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.water_attribute).performClick()
        dialog.findViewById<View>(R.id.apply_button).performClick()
        waitFor("the water monster") { names() == listOf("ノンノ") }

        activity.findViewById<View>(R.id.back_button).performClick()
        assertTrue(activity.isFinishing)
    }
}
