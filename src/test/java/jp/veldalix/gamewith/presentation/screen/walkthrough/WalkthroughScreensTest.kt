package jp.veldalix.gamewith.presentation.screen.walkthrough

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.room.Room
import app.db.favorite.FavoriteGameEntity
import android.widget.EditText
import android.widget.RadioButton
import app.walkthrough.ranking.AdViewHolder
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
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
import jp.veldalix.gamewith.prinovel.infra.datasource.network.entity.CollectionEntity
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
    private val pad = Game.sample.copy(id = GameId(21))

    @Before
    fun prepare() {
        TestEnvironment.prepare()
        AppConfig.CurrentBottomTab.setCurrentTab(BottomTabType.WALKTHROUGH.key)
    }

    @After
    fun closeScreens() = TestEnvironment.closeScreens()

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

    /** With no game chosen the tab lists the stand-in's games and the favourites (Room) it lacks, finds them whichever
     *  kana is typed; a tap chooses the game: the tab shows it, saved as current and as a favourite. */
    @Test
    fun onboardingListsTheGamesAndSearchesIgnoringKana() {
        val favourites = Room.databaseBuilder(app, GameWithDatabase::class.java, "GameWith.db").allowMainThreadQueries().build().getFavoriteGameDao()
        favourites.insertFavoriteGames(FavoriteGameEntity("77", "url", "お気に入りのゲーム", "s", "h", "icon", true, "c", true, "", ""),
            FavoriteGameEntity("21", "url", "旧名", "s", "h", "icon", true, "c", true, "", ""))
        val activity = openMain(null).get()
        val root = activity.window.decorView
        TestEnvironment.waitFor("the server's games and the favourite") { texts(root).containsAll(listOf("モンスターストライク", "お気に入りのゲーム")) }

        // "ほしたん" is one of 星の探索者's search words
        activity.findViewById<SearchView>(R.id.search_view).setQuery("ホシタン", false)
        TestEnvironment.waitFor("only the match below the newest games") { "モンスターストライク" !in texts(root) }
        assertEquals(2, texts(root).count { it == "星の探索者" })

        val list = activity.supportFragmentManager.findFragmentByTag(BottomTabType.WALKTHROUGH.key)!!.requireView().findViewById<ViewGroup>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.single { it.hasOnClickListeners() && "星の探索者" in texts(it) }.performClick()
        TestEnvironment.waitFor("the chosen game's tab") { activity.supportFragmentManager.findFragmentByTag(BottomTabType.WALKTHROUGH.key) is WalkthroughGameFragment }
        assertEquals(412, GamePreferences(app).getPickupGame()!!.id.value)
        // the server's list refreshed the stored favourite 21
        assertEquals(listOf("お気に入りのゲーム", "パズル＆ドラゴンズ", "星の探索者"), favourites.getGameSummary().blockingGet().map { it.name })
    }

    /** The onboarding list's filter keeps the games of the chosen kind (the games' handled names); "すべて" brings all back. */
    @Test
    fun onboardingFilterNarrowsAndResetsTheList() {
        val activity = openMain(null).get()
        val root = activity.window.decorView
        TestEnvironment.waitFor("the server's games") { texts(root).containsAll(listOf("モンスターストライク", "パズル＆ドラゴンズ")) }
        val list = activity.supportFragmentManager.findFragmentByTag(BottomTabType.WALKTHROUGH.key)!!.requireView().findViewById<ViewGroup>(R.id.recycler_view)
        val option = { text: String -> (0 until list.childCount).map { list.getChildAt(it) }.firstNotNullOf { row ->
            listOf(R.id.first_option, R.id.second_option, R.id.third_option).map { row.findViewById<View>(it) as? RadioButton }.firstOrNull { it?.text.toString() == text } } }

        // the newest games (星の探索者, ポケモンスリープ, パズル＆ドラゴンズ) stay above the filter
        val count = { name: String -> texts(root).count { it == name } }
        option("家庭用ゲーム").performClick()
        TestEnvironment.waitFor("the console game only") { count("モンスターストライク") == 0 && count("パズル＆ドラゴンズ") == 1 && count("星の探索者") == 2 }
        option("アプリ").performClick()
        TestEnvironment.waitFor("the app games") { count("モンスターストライク") == 1 && count("パズル＆ドラゴンズ") == 2 && count("星の探索者") == 1 }
        option("すべて").performClick()
        TestEnvironment.waitFor("every game again") { count("モンスターストライク") == 1 && count("星の探索者") == 2 }
    }

    /** The top page's ranking lists the stand-in's ranked articles with the native ad row it inserts after the second. */
    @Test
    fun topPageShowsTheRankingWithItsAdRow() {
        val activity = openMain(Game.sample.copy(id = GameId(21))).get()
        var top: WalkthroughTopFragment? = null
        TestEnvironment.waitFor("the top page") { top = fragments(activity.supportFragmentManager).filterIsInstance<WalkthroughTopFragment>().firstOrNull(); top?.isResumed == true }
        val web = top!!.requireView().findViewById<WebView>(R.id.web_view)
        TestEnvironment.waitFor("the official page loading") { shadowOf(web).lastLoadedUrl != null }
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)

        val ranking = top!!.requireView().findViewById<RecyclerView>(R.id.walkthrough_article_ranking_recycler_view)
        val holders = { (0 until ranking.childCount).map { ranking.getChildViewHolder(ranking.getChildAt(it)) } }
        TestEnvironment.waitFor("the ranking with its ad row") { holders().any { it is AdViewHolder } }
        assertTrue(ranking.isShown)
        assertEquals("1", holders().first().itemView.findViewById<TextView>(R.id.title_text).text.toString())
        // the stand-in's native ad fills the row: its title, its sponsor and its main image shown
        val ad = { holders().filterIsInstance<AdViewHolder>().first().itemView }
        TestEnvironment.waitFor("the native ad in its row") { ad().findViewById<TextView>(R.id.subtitle_text).let { it.isShown && it.text.toString() == "Sponsored" } }
        assertTrue(ad().findViewById<View>(R.id.icon_image).isShown)
        assertTrue(ad().findViewById<TextView>(R.id.count_text).let { it.isShown && it.text.toString() == "Ad" })
    }

    /** The game's tab preloads the corner wipe ad on resume and shows it; once closed it stays away. */
    @Test
    fun gameTabShowsTheWipeAdUntilClosed() {
        val controller = openMain(monst)
        val content = controller.get().findViewById<ViewGroup>(android.R.id.content)
        val wipe = { (0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { (it as? TextView)?.text == "Ad" } }
        TestEnvironment.waitFor("the wipe ad") { wipe() != null }

        wipe()!!.performClick()
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(null, wipe())
    }

    /** The top page loads the game's page, from the cache when the stand-in's first view of that page is older
     *  than the copy kept; its "article list" button opens the game's article list in the bottom sheet. */
    @Test
    fun articleListButtonOpensTheListInTheSheet() {
        app.getSharedPreferences("${app.packageName}.web_page_update_time", 0).edit().putLong("https://portal.example/pokesleep", System.currentTimeMillis()).commit()
        val activity = openMain(pokesleep).get()
        var top: WalkthroughTopFragment? = null
        TestEnvironment.waitFor("the top page") { top = fragments(activity.supportFragmentManager).filterIsInstance<WalkthroughTopFragment>().firstOrNull(); top?.isResumed == true }
        val web = top!!.requireView().findViewById<WebView>(R.id.web_view)
        TestEnvironment.waitFor("the official page loading") { shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://portal.example/pokesleep", shadowOf(web).lastLoadedUrl)
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.settings.cacheMode)
        // the page starts: the native part above it shows what the server sent
        shadowOf(web).webViewClient.onPageStarted(web, shadowOf(web).lastLoadedUrl, null)

        top!!.requireView().findViewById<View>(R.id.article_list_button).apply { assertTrue(isShown) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = top!!.parentFragmentManager.findFragmentByTag(FRAGMENT_ARTICLE_BOTTOM_SHEET_DIALOG) as DialogFragment
        val sheetWeb = sheet.requireDialog().findViewById<WebView>(R.id.web_view_content)
        assertEquals("https://portal.example/pokesleep/article/list", shadowOf(sheetWeb).lastLoadedUrl)
    }

    /** An article link of the stand-in's ranking opens the article; a new game's article shows the header video
     *  card; a tap opens the ad, closing it turns it off. */
    @Test
    fun headerVideoOpensTheAdAndClosingDisablesIt() {
        val link = TestEnvironment.stub("/api/v1/app/walkthrough/article/ranking?game_id=305", null).getJSONObject("result").getJSONArray("articles").getJSONObject(0).getString("url")
        val article = WalkthroughArticleUrl.factory.createIfValidString(link)!!
        val activity = TestEnvironment.open(Robolectric.buildActivity(FirstViewActivity::class.java, FirstViewActivity.createIntent(app, article))).get()
        TestEnvironment.waitFor("the header video") { activity.findViewById<View>(R.id.header_video_layout).isShown }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("HeaderVideoFragment") != null)

        activity.findViewById<View>(R.id.header_video_card).performClick()
        assertTrue(opened(shadowOf(activity).nextStartedActivity).contains("https://portal.example/hoshi/4001"))
        activity.findViewById<View>(R.id.header_video_close).performClick()
        assertFalse(activity.findViewById<View>(R.id.header_video_layout).isShown)
        assertFalse(AppConfig.FirstViewHeaderVideoShowCounter.shouldShow(3))
    }

    /** The pages of [game]'s tab, once the stand-in's pages are set, on the page at [index]. */
    private fun pageOf(game: Game, index: Int): Fragment {
        val activity = openMain(game).get()
        var pager: ViewPager2? = null
        TestEnvironment.waitFor("the game's pages") { pager = activity.supportFragmentManager.findFragmentByTag(BottomTabType.WALKTHROUGH.key)?.view?.findViewById(R.id.view_pager); (pager?.adapter?.itemCount ?: 0) > index }
        pager!!.setCurrentItem(index, false)
        return (pager!!.adapter as WalkthroughGamePagerAdapter).let { adapter ->
            var page: Fragment? = null
            TestEnvironment.waitFor("the page") { page = fragments(activity.supportFragmentManager).firstOrNull { it.isResumed && adapter.getItemId(index) == it.tag?.removePrefix("f")?.toLongOrNull() }; page != null }
            page!!
        }
    }

    /** The summary page lays out the stand-in's blocks: the eye catch, the list and the ad after it. */
    @Test
    fun summaryShowsItsListAndAd() {
        val list = pageOf(pad, 1).requireView().findViewById<RecyclerView>(R.id.recycler_list)
        TestEnvironment.waitFor("the list with its ad") { list.adapter.let { a -> a != null && (0 until a.itemCount).map { a.getItemViewType(it) }.containsAll(listOf(0, 3, 5)) } }
    }

    /** A game's plain web page (the stand-in's menu page of game 21) is a web-page tab that loads the page. */
    @Test
    fun webPageTabLoadsItsPage() {
        val web = pageOf(pad, 3).requireView().findViewById<WebView>(R.id.web_view)
        TestEnvironment.waitFor("the page loading") { shadowOf(web).lastLoadedUrl == "https://portal.example/walkthrough/article/menu?game_id=21" }
    }

    /** The monster database syncs the stand-in's monsters, lists them, searches and filters them. */
    @Test
    fun monsterDatabaseListsSearchesAndFilters() {
        val activity = TestEnvironment.open(Robolectric.buildActivity(PrinoVelActivity::class.java)).get()
        val root = activity.window.decorView
        val names = { texts(root).filter { it in listOf("ツクヨミ", "ノンノ", "アーサー", "ルシ") }.distinct().sorted() }
        TestEnvironment.waitFor("the monsters") { names().size == 4 }
        // アーサー's evolution is the stand-in's "獣神化前", whose label is kept whole
        assertTrue("★6 獣神化前" in texts(root))

        activity.findViewById<EditText>(R.id.keyword_edit_text).setText("アーサー")
        TestEnvironment.waitFor("the monster searched for") { names() == listOf("アーサー") }
        activity.findViewById<EditText>(R.id.keyword_edit_text).setText("")

        // the filter dialog: water monsters only
        activity.findViewById<View>(R.id.tune_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.water_attribute).performClick()
        dialog.findViewById<View>(R.id.apply_button).performClick()
        TestEnvironment.waitFor("the water monster") { names() == listOf("ノンノ") }

        activity.findViewById<View>(R.id.back_button).performClick()
        assertTrue(activity.isFinishing)
    }

    /** Two abilities of the collection that share a short name stay two: the database keys them by id. */
    @Test
    fun collectionKeepsAbilitiesSharingAShortName() {
        val json = """{"result":{"ability":[{"id":1,"name":"アンチワープ","short_name":"AW"},{"id":4,"name":"超アンチワープ","short_name":"AW"}]}}"""
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        assertEquals(listOf(1, 4), gson.fromJson(json, CollectionEntity::class.java).result.abilities.map { it.id })
    }
}
