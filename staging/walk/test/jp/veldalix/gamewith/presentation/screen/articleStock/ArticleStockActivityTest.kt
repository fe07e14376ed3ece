package jp.veldalix.gamewith.presentation.screen.articleStock

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.preferences.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J44: saved articles; two tabs (history, bookmarks) and the last tab is remembered. */
@RunWith(RobolectricTestRunner::class)
class ArticleStockActivityTest {

    private fun start(intent: Intent) = Robolectric.buildActivity(ArticleStockActivity::class.java, intent).setup().get()

    @Test
    fun opensTheAskedTabAndRemembersTheLastOne() {
        val context = RuntimeEnvironment.getApplication()
        val activity = start(Intent(context, ArticleStockActivity::class.java).putExtra("tab_position", 1))
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)

        assertEquals(2, tabs.tabCount)
        assertEquals(context.getString(R.string.article_stock_history_title), tabs.getTabAt(0)?.text.toString())
        assertEquals(1, pager.currentItem)
        assertEquals(1, AppConfig.ArticleStockPosition.position)

        pager.currentItem = 0
        // without a tab extra the screen returns to the tab seen last
        val again = start(Intent(context, ArticleStockActivity::class.java))
        assertEquals(0, again.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }
}
