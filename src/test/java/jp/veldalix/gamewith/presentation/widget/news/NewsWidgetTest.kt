/*
 * Checks the news widget in two ways. The first creates a widget through Robolectric's
 * AppWidgetManager shadow, renders it with NewsWidgetProvider.updateWidget and clicks its more
 * button. The second uses the settings and more-list view models, which share a dynamic-proxy
 * GameDbRepository. The proxy answers getPopularGames with two platforms and records in asked the
 * id list of each savePlayLists call. After the settings model turns one platform off, the more
 * model is expected to request only the remaining id, so that test depends on the setting carrying
 * over from one view model to the other.
 */
package jp.veldalix.gamewith.presentation.widget.news

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.net.Uri
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.chibatching.kotpref.b_2
import io.reactivex.Single
import java.lang.reflect.Proxy
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.review.news.News
import jp.veldalix.gamewith.domain.repository.GameDbRepository
import jp.veldalix.gamewith.presentation.screen.OnWidgetClickActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result

/** The home-screen news widget, its platform settings and its "more" list. */
@RunWith(RobolectricTestRunner::class)
class NewsWidgetTest {
    private val context = RuntimeEnvironment.getApplication()
    private val pc = News.Platform(1, "PC")
    private val switch = News.Platform(2, "Switch")
    /**
     * Holds one entry per savePlayLists call, so both the number of calls and the ids asked for
     * can be asserted.
     */
    private val asked = mutableListOf<List<Int>>()

    private val news = News(Uri.parse("https://portal.example/news/1"), News.Title("新作発表"), News.Label("PC"),
        Thumbnail.empty, Timestamp.now(), listOf(pc))

    /** A repository that answers the platform list and the latest news of the platforms it is asked for. */
    private val repository = Proxy.newProxyInstance(GameDbRepository::class.java.classLoader, arrayOf(GameDbRepository::class.java)) { _, method, args ->
        when (method.name) {
            "getPopularGames" -> Single.just(listOf(pc, switch))
            "savePlayLists" -> {
                // args[1] is taken as the platform id list; the cast is unchecked because proxy
                // arguments arrive untyped.
                @Suppress("UNCHECKED_CAST")
                asked.add(args[1] as List<Int>)
                // The same single news item comes back whatever ids were asked for, so the ids are
                // checked through asked and not through the result.
                Single.just(listOf(news))
            }
            else -> error(method.name)
        }
    } as GameDbRepository

    @Before
    fun setUp() = b_2.a(context)

    @Test
    fun moreButtonOpensTheTrampoline() {
        val manager = AppWidgetManager.getInstance(context)
        // Creates a widget of this provider with the widget_news layout and returns its id for the
        // calls below.
        val widgetId = shadowOf(manager).createWidget(NewsWidgetProvider::class.java, R.layout.widget_news)
        NewsWidgetProvider.updateWidget(context, widgetId)
        // Clicking the rendered view fires the intent the provider attached to button_more, which
        // shows up as the application's next started activity.
        shadowOf(manager).getViewFor(widgetId).findViewById<View>(R.id.button_more).performClick()
        val started = shadowOf(context).nextStartedActivity
        assertEquals(ComponentName(context, OnWidgetClickActivity::class.java), started.component)
        assertEquals("ACTION_CLICK_NEWS_WIDGET_MORE", started.action)
    }

    @Test
    fun turnedOffPlatformsAreLeftOutOfTheMoreList() {
        val settings = NewsWidgetConfigurationViewModel(repository)
        settings.loadNewsPlatforms()
        shadowOf(Looper.getMainLooper()).idle()
        // After loading, every platform is enabled.
        assertEquals(mapOf(pc to true, switch to true), settings.platforms.value)
        settings.setPlatformEnabled(switch, false)

        val more = NewsWidgetViewMoreViewModel(repository)
        more.loadNews()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one request, for [1] only: pc has id 1, while switch (id 2) was turned off
        // above.
        assertEquals(listOf(listOf(1)), asked)
        assertEquals(listOf(news), (more.news.value as Result.Success).data)
    }
}
