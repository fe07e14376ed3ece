/*
 * Tests the walkthrough top's article ranking adapter by binding every row into fresh holders and
 * reading rank, title, border visibility and the tap callback from the views. ranking builds
 * numbered articles with official URLs. Each adapter starts empty and gets its rows through
 * updateRanking, so the tests also show that an update replaces the list shown.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughArticleRanking
import jp.veldalix.gamewith.domain.model.webpage.Title
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.WalkthroughArticle
import jp.veldalix.gamewith.presentation.screen.walkthrough.top.articleranking.WalkthroughArticleRankingAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The article ranking of the walkthrough top; rank badges, row borders and taps. */
@RunWith(RobolectricTestRunner::class)
class WalkthroughArticleRankingAdapterTest {

    /**
     * Article n has rank n, the title Article n and an official URL; the !! fails if
     * createIfOfficialString rejects the URL.
     */
    private fun ranking(count: Int) = WalkthroughArticleRanking(
        (1..count).map { n ->
            WalkthroughArticleRanking.Article(
                WalkthroughArticleRanking.Article.RankingNumber(n),
                WalkthroughArticle(OfficialWebPageUrl.createIfOfficialString("https://guide.example/article/$n")!!, Title("Article $n"))
            )
        }
    )

    /**
     * Creates and binds one holder per position under a throwaway parent, and returns each row
     * view in order.
     */
    private fun bindAll(adapter: WalkthroughArticleRankingAdapter): List<View> {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView
        }
    }

    @Test
    fun rowsShowRankAndTitleAndTapsReportTheArticle() {
        val tapped = mutableListOf<WalkthroughArticleRanking.Article>()
        // The tap callback collects each article it is given.
        val adapter = WalkthroughArticleRankingAdapter(RuntimeEnvironment.getApplication(), ranking(0), { tapped.add(it) }, emptyList())
        adapter.updateRanking(ranking(7))

        val rows = bindAll(adapter)
        assertEquals(7, rows.size)
        assertEquals("1", rows[0].findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("Article 1", rows[0].findViewById<TextView>(R.id.subtitle_text).text.toString())
        // no border after every sixth row and after the last one
        val borders = rows.map { it.findViewById<View>(R.id.border).visibility == View.VISIBLE }
        // With seven rows, the sixth and the seventh, which is the last, hide their border.
        assertEquals(listOf(true, true, true, true, true, false, false), borders)

        rows[2].performClick()
        // Row index 2 holds rank 3.
        assertEquals(3, tapped.single().rankingNumber.number)
    }

    @Test
    fun tenOrMoreArticlesKeepEveryBorderAndAnEmptyRankingShowsNothing() {
        val adapter = WalkthroughArticleRankingAdapter(RuntimeEnvironment.getApplication(), ranking(0), { }, emptyList())
        adapter.updateRanking(ranking(10))
        // With ten rows every border stays visible, the sixth and the last included.
        assertEquals(true, bindAll(adapter).all { it.findViewById<View>(R.id.border).visibility == View.VISIBLE })

        adapter.updateRanking(ranking(0))
        // An empty update leaves no rows.
        assertEquals(0, adapter.itemCount)
    }
}
