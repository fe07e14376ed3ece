package jp.veldalix.gamewith.presentation.screen.search

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SearchView
import org.robolectric.RuntimeEnvironment
import app.model.article.SearchArticle
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.start.TestEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search screen and the article result list its tabs share. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun article(id: Int) = SearchArticle(
        id, "Title $id", Uri.parse("https://portal.example/article/$id"),
        SearchArticle.Thumbnail2(null, null), Timestamp.fromSeconds(1_700_000_000L)
    )

    private fun viewTypes(adapter: SearchArticleListAdapter) = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }

    /** Results, then the spinner while a further page may come, or the count at the end. */
    @Test
    fun resultRowsEndWithTheSpinnerOrTheCountAndOpenTheirArticle() {
        val clicked = mutableListOf<SearchArticle>()
        val listener = object : SearchArticleListAdapter.OnItemClickListener {
            override fun onItemClick(article: SearchArticle) { clicked += article }
        }

        val more = SearchArticleListAdapter(context, ThumbnailType.RECTANGLE, listener)
        more.submitArticles(listOf(article(1), article(2)), shouldShowAd = true, loadMoreError = false)
        assertEquals(listOf(1, 1, 2), viewTypes(more))

        val last = SearchArticleListAdapter(context, ThumbnailType.SQUARE, listener)
        last.submitArticles(listOf(article(3)), shouldShowAd = false, loadMoreError = true)
        assertEquals(listOf(1, 3), viewTypes(last))

        val holder = last.onCreateViewHolder(FrameLayout(context), 1)
        last.onBindViewHolder(holder, 0)
        holder.itemView.performClick()
        assertEquals(listOf(3), clicked.map { it.articleId })
    }

    /** The search lists the news under their heading, then the results of the words searched. */
    @Test
    fun searchListsTheNewsThenTheResults() {
        TestEnvironment.prepare()
        val search = TestEnvironment.open(Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.newAllIntent(context))).get()
        val heading = TestEnvironment.await { search.findViewById<RecyclerView>(R.id.top_list).getChildAt(0) }
        assertEquals("ニュース", heading.findViewById<TextView>(R.id.label).text.toString())
        // no results: the empty text; then results, drawn alone
        search.findViewById<SearchView>(R.id.search_view).setQuery("zzqx", true)
        TestEnvironment.waitFor("no results") { search.findViewById<View>(R.id.empty_view).isShown }
        search.findViewById<SearchView>(R.id.search_view).setQuery("monst", true)
        TestEnvironment.await { search.findViewById<RecyclerView>(R.id.search_result).adapter?.itemCount?.takeIf { it > 1 } }
        assertFalse(search.findViewById<View>(R.id.information_layout).isShown || search.findViewById<View>(R.id.empty_view).isShown)
        TestEnvironment.closeScreens()
    }

    /** A search on the game-review tab opens the review site's result page for the words. */
    @Test
    fun gameReviewSearchOpensTheResultPage() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.newGameReviewIntent(context)).setup().get()

        activity.findViewById<SearchView>(R.id.search_view).setQuery("zelda", true)

        val next = shadowOf(activity).nextStartedActivity
        // the page opens in the browser or in the app's web view, which takes it as an extra
        val opened = listOfNotNull(next.dataString) + (next.extras?.keySet()?.map { next.extras?.get(it).toString() } ?: emptyList())
        assertTrue(opened.toString(), opened.any { it.contains("gamesearch/result?keyword=zelda") })
    }

    /** A title with "&" reaches the result page whole, as one keyword. */
    @Test
    fun gameReviewSearchKeepsATitleWithAnAmpersand() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.newGameReviewIntent(context)).setup().get()

        activity.findViewById<SearchView>(R.id.search_view).setQuery("Dungeons & Dragons", true)

        val next = shadowOf(activity).nextStartedActivity
        val opened = listOfNotNull(next.dataString) + (next.extras?.keySet()?.map { next.extras?.get(it).toString() } ?: emptyList())
        val page = opened.first { it.contains("gamesearch/result") }
        assertEquals("Dungeons & Dragons", Uri.parse(page).getQueryParameter("keyword"))
    }

    /** The walkthrough page's targets, restored from a parcel, still open on the selected game's tab. */
    @Test
    fun parcelledTargetsKeepTheSelectedGameTab() {
        val game = SearchTarget.SelectedGame(Game.empty)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(SearchTargets(listOf(SearchTarget.AllGame, game), game), 0)
        parcel.setDataPosition(0)
        val restored = parcel.readParcelable<SearchTargets>(SearchTargets::class.java.classLoader)!!
        parcel.recycle()
        assertEquals(1, restored.defaultIndex)
    }
}
