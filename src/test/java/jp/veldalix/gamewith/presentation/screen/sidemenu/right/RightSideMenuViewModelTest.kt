/*
 * Tests RightSideMenuViewModel against an ArticleRepository built as a dynamic proxy, which
 * answers the history call with a list and the bookmark call with an empty list, and against a
 * Tracking proxy that throws on any call. After onCreate the loads finish off the main thread and
 * come back through the main looper, so each test idles the looper and sleeps in a bounded loop
 * until a content item is published. The second test checks that onDestroy and then onCreate on
 * the same view model start new loads that see data changed in between.
 */
package jp.veldalix.gamewith.presentation.screen.sidemenu.right

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.chibatching.kotpref.b_2
import io.reactivex.Observable
import java.lang.reflect.Proxy
import jp.veldalix.gamewith.domain.model.webpage.Article
import jp.veldalix.gamewith.domain.repository.ArticleRepository
import jp.veldalix.gamewith.internal.tracking.Tracking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The side menu lists the reading history and the bookmarks, five of each at most. */
@RunWith(RobolectricTestRunner::class)
class RightSideMenuViewModelTest {
    private val owner = object : LifecycleOwner {
        override val lifecycle: Lifecycle = LifecycleRegistry(this)
    }
    /**
     * First argument of every repository call; both calls receiving 5 is how the test sees the
     * five-article cap.
     */
    private val limits = mutableListOf<Int>()

    @Test
    fun historyArticlesThenAnEmptyBookmarkSectionThenTheSwitch() {
        b_2.a(RuntimeEnvironment.getApplication())
        val read = listOf(Article.create("https://portal.example/article/1", "一", null)!!, Article.create("https://portal.example/article/2", null, null)!!)
        val articles = Proxy.newProxyInstance(ArticleRepository::class.java.classLoader, arrayOf(ArticleRepository::class.java)) { _, method, args ->
            limits.add(args[0] as Int)
            when (method.name) {
                "observeIxteTroList" -> Observable.just(read)
                "observeArticleBookmarkList" -> Observable.just(emptyList<Article>())
                else -> error(method.name)
            }
        } as ArticleRepository
        val tracking = Proxy.newProxyInstance(Tracking::class.java.classLoader, arrayOf(Tracking::class.java)) { _, method, _ -> error(method.name) } as Tracking

        val viewModel = RightSideMenuViewModel(articles, tracking)
        viewModel.onCreate(owner)
        // the loads run on a background scheduler and come back on the main thread
        for (i in 0 until 50) {
            // Up to 50 passes of idling the main looper and sleeping 20 ms, so the wait is capped
            // near one second; it stops early once any content item appears.
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.getItems().value?.any { it is ArticleListContentItem } == true) break
            Thread.sleep(20)
        }
        val items = viewModel.getItems().value!!
        // One call for the history and one for the bookmarks, each asking for at most 5 articles.
        assertEquals(listOf(5, 5), limits)
        // History header, its two articles, bookmark header, the row for no bookmarks, and the
        // switching provider last.
        assertEquals(listOf(ArticleListHeaderItem::class, ArticleListContentItem::class, ArticleListContentItem::class,
            ArticleListHeaderItem::class, ArticleListEmptyItem::class, RightSideMenuSwitchingProvider::class), items.map { it::class })
        // The second article was created with a null title, so its row carries the fallback title
        // checked here.
        assertEquals("タイトルなし", (items[2] as ArticleListContentItem).article.title.value)
    }

    /** The view model outlives its screen's owner (a rotation): the next owner's menu loads the history again. */
    @Test
    fun aRecreatedMenuLoadsTheHistoryAgain() {
        b_2.a(RuntimeEnvironment.getApplication())
        // A var captured by the proxy lambda: each history call reads its current value, so
        // reassigning it later changes what the next load returns.
        var read = emptyList<Article>()
        val articles = Proxy.newProxyInstance(ArticleRepository::class.java.classLoader, arrayOf(ArticleRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "observeIxteTroList" -> Observable.just(read)
                "observeArticleBookmarkList" -> Observable.just(emptyList<Article>())
                else -> error(method.name)
            }
        } as ArticleRepository
        val tracking = Proxy.newProxyInstance(Tracking::class.java.classLoader, arrayOf(Tracking::class.java)) { _, method, _ -> error(method.name) } as Tracking
        val viewModel = RightSideMenuViewModel(articles, tracking)
        viewModel.onCreate(owner)
        viewModel.onDestroy(owner)

        read = listOf(Article.create("https://portal.example/article/1", "一", null)!!)
        // Same view model, second onCreate: only a new history request can see the one-article
        // list assigned just above.
        viewModel.onCreate(owner)
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.getItems().value?.any { it is ArticleListContentItem } == true) break
            Thread.sleep(20)
        }
        // single() fails unless exactly one content item is present.
        assertEquals("一", viewModel.getItems().value!!.filterIsInstance<ArticleListContentItem>().single().article.title.value)
    }
}
