package jp.veldalix.gamewith.start

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.start.TestEnvironment.await
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.gamereview.PlayList
import jp.veldalix.gamewith.domain.model.notifications.NotificationCategory
import jp.veldalix.gamewith.domain.model.url.scheme.CustomUrlScheme
import jp.veldalix.gamewith.infra.datasource.preferences.game.GamePreferences
import jp.veldalix.gamewith.presentation.BottomTabType
import jp.veldalix.gamewith.presentation.screen.CmnWebViewActivity
import jp.veldalix.gamewith.presentation.screen.MainActivity
import jp.veldalix.gamewith.presentation.screen.MainTransition
import jp.veldalix.gamewith.presentation.screen.gamereview.playlist.PlayListActivity
import jp.veldalix.gamewith.presentation.screen.notifications.NotificationsPagerAdapter
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingTransition
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityDummyActivity
import jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivity
import jp.veldalix.gamewith.presentation.screen.gamereview.web.GameReviewWebPageActivity
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailActivity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity
import jp.veldalix.gamewith.internal.bus.Bus
import app.event.UserBanEvent
import app.event.UserPenaltyEvent
import jp.veldalix.gamewith.presentation.screen.search.AllGameSearchListFragment
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity
import jp.veldalix.gamewith.presentation.screen.search.SelectedGameSearchListFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi.MonstMultiRecruitForLineActivity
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
import org.robolectric.annotation.Config
import jp.veldalix.gamewith.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** Links open onboarding through the manifest, which sends a signed-in user to the linked screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val app get() = RuntimeEnvironment.getApplication() as GameWithApplication
    private lateinit var userId: String
    private lateinit var key: String

    @Before
    fun signIn() {
        TestEnvironment.prepare()
        // a user that the stand-in server knows, registered as the app registers a guest
        key = TestEnvironment.signIn()
        userId = app.userRepository.currentUser.id.value
    }

    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    private fun follow(url: String): Intent {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        assertEquals(OnboardingActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        link.setClassName(app, OnboardingActivity::class.java.name)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, link).setup().get()
        return await { shadowOf(activity).nextStartedActivity }
    }

    /** The main screen that the link opens, with the pager of [tab] once it has its pages. */
    private fun pager(url: String, tab: BottomTabType, pagerId: Int): ViewPager2 {
        val next = follow(url)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, next)).get()
        return await { main.supportFragmentManager.findFragmentByTag(tab.key)?.view?.findViewById<ViewPager2>(pagerId)?.takeIf { it.adapter != null } }
            .also { assertTrue(main.findViewById<View>(tab.layoutResId).isActivated) }
    }

    @Test
    fun browserOpenShowsThePageInTheApp() {
        val next = follow("gamewith://browser/open?url=" + Uri.encode("https://portal.example/help"))
        assertEquals(CmnWebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://portal.example/help", next.getStringExtra("key_url"))
    }

    @Test
    fun searchLinkOpensTheSearch() {
        val next = follow("gamewith://search?word=abc")
        assertEquals(SearchActivity::class.java.name, next.component!!.className)
        // the word stands in the open box
        val box = TestEnvironment.open(Robolectric.buildActivity(SearchActivity::class.java, next)).get().findViewById<TextView>(R.id.search_src_text)
        assertTrue(box.isShown && box.text.toString() == "abc")
    }

    /** A post link from a push or a notification opens the post, looked up by its owner and key. */
    @Test
    fun postLinkOpensThePost() {
        val feed = TestEnvironment.stub("/api/v1/app/community/feeds?search_game_id=9", key).getJSONObject("result").getJSONArray("feeds").getJSONObject(0)
        val url = "https://portal.example/user/feed/post/show/${feed.getString("user_id")}/${feed.getString("feed_key")}"
        val link = Robolectric.buildActivity(OnboardingActivity::class.java, OnboardingActivity.createIntent(app, OnboardingTransition.From.SomethingUrl(url))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the screen gets the post (its adapter is set once the lookup succeeds), not yet drawn
        val post = Robolectric.buildActivity(PostDetailActivity::class.java, shadowOf(link).nextStartedActivity).create().start().resume()
        await { post.get().findViewById<RecyclerView>(R.id.recycler_view).adapter }
        post.pause().stop().destroy()
    }

    /** The tab of the link, on the page that its path names. */
    @Test
    fun tabLinksOpenTheirPage() {
        // game 21's pages: top, summary, board
        assertEquals(1, pager("gamewith://walkthrough/21/summary", BottomTabType.WALKTHROUGH, R.id.view_pager).currentItem)
        assertEquals(21, GamePreferences(app).getPickupGame()!!.id.value)
        // the review pages: integration, app, switch, ps4, ps5, pc
        assertEquals(4, pager("gamewith://gamereview/ps5", BottomTabType.GAME_REVIEW, R.id.pager).currentItem)
        assertEquals(0, pager("gamewith://gamereview", BottomTabType.GAME_REVIEW, R.id.pager).currentItem)
        val notifications = pager("gamewith://notifications/sns", BottomTabType.NOTIFICATIONS, R.id.view_pager)
        assertEquals((notifications.adapter as NotificationsPagerAdapter).positionFromCategory(NotificationCategory.SNS), notifications.currentItem)
        // a game that doesn't exist: its page names no game, and shows no sample word in its place
        val unknown = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, follow("gamewith://walkthrough/99999"))).get()
        assertEquals("", await { unknown.supportFragmentManager.findFragmentByTag(BottomTabType.WALKTHROUGH.key)?.view?.findViewById<TextView>(R.id.subtitle) }.text.toString())
    }

    /** The own profile (or none) opens the profile tab, another user's profile its portal page. */
    @Test
    fun profileLinksOpenTheTabOrThePortalPage() {
        for (link in listOf("gamewith://profile", "gamewith://profile?id=$userId")) {
            val main = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, follow(link))).get()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(main.findViewById<View>(BottomTabType.PROFILE.layoutResId).isActivated)
        }
        val other = follow("gamewith://profile?id=101")
        assertEquals(CmnWebViewActivity::class.java.name, other.component!!.className)
        assertEquals("https://portal.example/user/profile/101", other.getStringExtra("key_url"))
    }

    /** The walkthrough tab's search icon opens the chosen game's search, which lists that game's results and keeps the words searched. */
    @Test
    fun walkthroughSearchListsTheGamesResultsAndHistory() {
        val main = TestEnvironment.open(Robolectric.buildActivity(MainActivity::class.java, follow("gamewith://walkthrough/21"))).get()
        await { main.supportFragmentManager.findFragmentByTag(BottomTabType.WALKTHROUGH.key)?.view?.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(R.id.action_search)?.actionView }.performClick()
        val search = TestEnvironment.open(Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity)).get()
        val page = await { search.supportFragmentManager.fragments.filterIsInstance<SelectedGameSearchListFragment>().firstOrNull()?.view }
        val words = search.findViewById<SearchView>(R.id.search_view)
        words.setQuery("ランキング", true)
        // game 21's ranking article, not game 9's
        val results = await { TestEnvironment.texts(page.findViewById(R.id.search_result)).takeIf { "リセマラ当たりランキング" in it } }
        assertTrue(results.toString(), "最強キャラランキング" !in results)
        words.setQuery("", false)
        await { TestEnvironment.texts(page.findViewById(R.id.first_list)).takeIf { "ランキング" in it } }
        // The All tab heads the game's ranking as one
        search.findViewById<ViewPager2>(R.id.view_pager).currentItem = 0
        val all = await { search.supportFragmentManager.fragments.filterIsInstance<AllGameSearchListFragment>().firstOrNull()?.view }
        await { TestEnvironment.texts(all.findViewById(R.id.first_list)).takeIf { it.size > 1 } }.let { assertEquals(it.toString(), "攻略ランキング", it[0]) }
    }

    /** A playlist by id (the stand-in's list 1, its first game shown) or by ranking type; a LINE recruitment by its id. */
    @Test
    @Suppress("DEPRECATION")
    fun playlistAndRecruitLinksOpenTheirScreens() {
        val byId = follow("gamewith://gamereview/playlist?id=1")
        assertEquals(PlayListActivity::class.java.name, byId.component!!.className)
        assertEquals(1, byId.getParcelableExtra<CustomUrlScheme.PlayList>("play_list_custom_url_scheme")!!.getPlaylistId())
        val playList = TestEnvironment.open(Robolectric.buildActivity(PlayListActivity::class.java, byId)).get()
        assertEquals("ポケスリ", await { playList.findViewById<TextView>(R.id.name_text).text.toString().ifEmpty { null } })
        val byType = follow("gamewith://gamereview/playlist?type=popular")
        assertEquals(PlayList.Type.POPULAR_WEEKLY, byType.getSerializableExtra("play_list_type"))

        val recruit = follow("gamewith://walkthrough/monst/recruit?id=r42")
        assertEquals(MonstMultiRecruitForLineActivity::class.java.name, recruit.component!!.className)
        assertEquals("r42", recruit.getStringExtra("id"))
    }

    /** The portal's login page hands back an authorization link: the app signs that member in, then opens Main. */
    @Test
    fun authorizationLinkSignsInAndOpensMain() {
        val login = URL("http://127.0.0.1:${StubServer.PORT}/app/login").openConnection() as HttpURLConnection
        login.instanceFollowRedirects = false
        val link = login.getHeaderField("Location")
        val next = follow(link)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertEquals(Uri.parse(link).getQueryParameter("user_id"), app.userRepository.currentUser.id.value)
    }

    /** A dynamic link to a game's official page makes that game the current one, whose page opens in Main. */
    @Test
    @Config(shadows = [DynamicLinksService::class], instrumentedPackages = ["com.google.firebase.dynamiclinks"])
    fun dynamicLinkOpensTheGameOfItsPage() {
        val page = "https://portal.example/pad"
        val next = follow("https://gamewithapp.page.link/browser?url=" + Uri.encode(page))
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(MainTransition.From.SomethingUrl(page), next.getParcelableExtra<MainTransition.From>("EXTRA_TRANSITION"))
    }

    /** A web URL from a push or the widget, routed by ScreenRouter. */
    @Test
    fun webUrlsOpenTheirScreens() {
        fun open(url: String): Intent? {
            val activity = Robolectric.buildActivity(OnboardingActivity::class.java, OnboardingActivity.createIntent(app, OnboardingTransition.From.SomethingUrl(url))).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(activity).nextStartedActivity
        }
        val p = "https://portal.example"
        assertEquals(MainActivity::class.java.name, open("$p/user/profile/$userId")!!.component!!.className)
        assertEquals(PostDetailActivity::class.java.name, open("$p/user/feed/post/show/$userId/5")!!.component!!.className)
        assertEquals(CommunityDummyActivity::class.java.name, open("$p/community/game/9")!!.component!!.className)
        assertEquals(FirstViewActivity::class.java.name, open("$p/pad/123")!!.component!!.className)
        assertEquals(GameReviewWebPageActivity::class.java.name, open("$p/gamedb/title/1")!!.component!!.className)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=x"), open("https://play.google.com/store/apps/details?id=x")!!.data)
        // the ban and penalty pages post their events (BusNavigationTest: the screens they open)
        val posted = mutableListOf<Any>()
        val bus = Bus.subject.subscribe { posted.add(it) }
        open("$p/user/ban")
        open("$p/user/penalty")
        bus.dispose()
        assertEquals(listOf<Any>(UserBanEvent, UserPenaltyEvent), posted.filter { it == UserBanEvent || it == UserPenaltyEvent })
        assertEquals("com.example", open("intent://x#Intent;scheme=https;package=com.example;end")!!.`package`)
        // other hosts and the gacha record open in the default browser
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.opera.browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://")), browser)
        assertEquals("com.opera.browser", open("https://other.example/x")!!.`package`)
        assertEquals("com.opera.browser", open("$p/user/game/monst/gacharecord")!!.`package`)
        // no rule: the main screen
        assertEquals(MainActivity::class.java.name, open("$p/help")!!.component!!.className)

        // the link of the stand-in's notification: another member commented on the user's post
        val key = app.userRepository.currentUser.auth.key.value
        val post = TestEnvironment.stub("/api/v1/app/post/create", key, "POST", """{"body":"hello"}""").getJSONObject("result").getJSONObject("feed").getString("feed_key")
        val other = TestEnvironment.stub("/api/v1/app/user/register", null, "POST").getJSONObject("result").getString("authorization_key")
        val comment = TestEnvironment.stub("/api/v1/app/post/comment", other, "POST", """{"post_id":"$post","comment":"nice"}""").getJSONObject("result").getJSONObject("comment").getString("id")
        val link = TestEnvironment.stub("/api/v1/app/notification/list", key).getJSONObject("result").getJSONArray("notifications").getJSONObject(0).getString("notification_source_url")
        val detail = open(link)!!
        assertEquals(PostDetailActivity::class.java.name, detail.component!!.className)
        @Suppress("DEPRECATION")
        val pushed = (detail.getSerializableExtra("NotificationsEntity") as PushEntity).data.content
        assertEquals(listOf(userId, post, comment), listOf(pushed.post_owner_id, pushed.feed_key, pushed.comment_id))
    }
}
