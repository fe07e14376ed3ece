/*
 * Drives the saved-article screen under Robolectric. The first test takes two articles from the
 * game 9 ranking that the test environment serves. It opens each one in the first view while the
 * navigation drawer is open, so the drawer's history must update when a new intent arrives at the
 * running screen. It then starts the stock screen on the history tab and expects both titles among
 * its rows. The second test checks the tab count and the first tab's label, and that the chosen
 * tab is stored in AppConfig, so a later start without the extra falls back to the stored
 * position.
 */
package jp.veldalix.gamewith.presentation.screen.articleStock

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivity
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Saved articles; two tabs (history, bookmarks) and the last tab is remembered. */
@RunWith(RobolectricTestRunner::class)
class ArticleStockActivityTest {

    /**
     * Runs the activity through setup (create, start, resume) with the given intent and returns
     * the activity instance rather than its controller.
     */
    private fun start(intent: Intent) = Robolectric.buildActivity(ArticleStockActivity::class.java, intent).setup().get()

    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    /** The articles read are listed at once in the open drawer, then in the article stock's history. */
    @Test
    fun readArticlesAreListedInTheDrawerAndTheStock() {
        TestEnvironment.prepare()
        val context = RuntimeEnvironment.getApplication()
        // Reads the JSON the test environment answers for the game 9 ranking path and takes its
        // result.articles array; only its first two entries are used below.
        val ranking = TestEnvironment.stub("/api/v1/app/walkthrough/article/ranking?game_id=9", null).getJSONObject("result").getJSONArray("articles")
        val articles = (0..1).map { ranking.getJSONObject(it) }
        // Builds a first-view intent for article i by parsing its url field into a
        // WalkthroughArticleUrl, so read(0) and read(1) follow ranking order.
        fun read(i: Int) = FirstViewActivity.createIntent(context, WalkthroughArticleUrl(Uri.parse(articles[i].getString("url"))))

        val screen = TestEnvironment.open(Robolectric.buildActivity(FirstViewActivity::class.java, read(0)))
        val drawer = screen.get().findViewById<View>(R.id.navigation_view)
        // As used throughout, await gets blocks that yield null until their condition holds; here
        // it waits until the fragment in R.id.content has a view before the drawer is opened.
        TestEnvironment.await { screen.get().supportFragmentManager.findFragmentById(R.id.content)?.view }
        screen.get().findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(drawer)
        // takeIf yields null until the first title is among the drawer's texts, so this waits for
        // the history to show the first article.
        TestEnvironment.await { TestEnvironment.texts(drawer).takeIf { articles[0].getString("title") in it } }
        // the next article, read while the drawer shows the history
        screen.newIntent(read(1))
        // Passes only if the drawer's list refreshes for an intent delivered to the same activity
        // instance, since the screen is not recreated.
        TestEnvironment.await { TestEnvironment.texts(drawer).takeIf { articles[1].getString("title") in it } }

        // Position 0 is the history tab, whose label the second test checks as tab 0.
        val stock = start(Intent(context, ArticleStockActivity::class.java).putExtra("tab_position", 0))
        // The wait holds until the list has exactly two children, one for each article read above.
        val list = TestEnvironment.await { stock.findViewById<RecyclerView>(R.id.recycler_view).takeIf { it.childCount == 2 } }
        assertTrue(list.isShown)
        // The empty-state text must be hidden while the list has rows.
        assertFalse(stock.findViewById<View>(R.id.empty_text_view).isShown)
        val titles = articles.map { it.getString("title") }.toSet()
        // Row texts are filtered down to the two titles, so any other text in a row does not
        // matter, and comparing sets ignores row order.
        assertEquals(titles, TestEnvironment.texts(list).filter { it in titles }.toSet())
    }

    @Test
    fun opensTheAskedTabAndRemembersTheLastOne() {
        val context = RuntimeEnvironment.getApplication()
        // Asks for tab 1; right after setup both the pager and AppConfig.ArticleStockPosition are
        // expected to hold 1.
        val activity = start(Intent(context, ArticleStockActivity::class.java).putExtra("tab_position", 1))
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)

        assertEquals(2, tabs.tabCount)
        assertEquals(context.getString(R.string.article_stock_history_title), tabs.getTabAt(0)?.text.toString())
        assertEquals(1, pager.currentItem)
        assertEquals(1, AppConfig.ArticleStockPosition.position)

        // Page 0 is selected on the pager itself, not through the extra, so the stored position
        // must follow page changes for the next start to open on page 0.
        pager.currentItem = 0
        // without a tab extra the screen returns to the tab seen last
        val again = start(Intent(context, ArticleStockActivity::class.java))
        assertEquals(0, again.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }
}
