/*
 * Reads a game's videos through a VideoRepositoryImpl wired to the app's real HTTP client, Gson
 * converter and RxJava 2 adapter, blocking on each Single. It then feeds the repository's category
 * list into SelectVideoCategoryActivity. The first page's cursor has to be passed to the second
 * fetch, so the two calls run in that order. The activity's result intent is read through its
 * Robolectric shadow after a row is tapped.
 */
package jp.veldalix.gamewith.presentation.screen.video.category

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.converter.NetworkModule
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.video.Video
import jp.veldalix.gamewith.infra.repository.video.VideoRepositoryImpl
import jp.veldalix.gamewith.start.TestEnvironment
import network.di.ApiServiceModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectVideoCategoryActivityTest {

    /**
     * The video screens: the stand-in's videos of a game, read through VideoRepository page by page
     * (newest first), and their categories listed in the category picker, which hands back the one tapped.
     */
    @Test
    fun pickerListsTheServedCategories() {
        TestEnvironment.prepare()
        val network = NetworkModule()
        // The API is built by hand from the three network factories, so responses go through the
        // same client, parsing and Rx call adapter the app uses.
        val repository = VideoRepositoryImpl(ApiServiceModule().provideVideoApi(
            network.createOkHttpClient(), network.createGsonConverterFactory(), network.createRxJava2CallAdapterFactory()))
        val title = Video.GameTitle("モンスト")
        // A null cursor asks for the first page; the second half of the pair is the cursor for the
        // next call.
        val (first, after) = repository.fetchVideoPage(title, null, 2, Video.CategoryType.All).blockingGet()
        // With a page size of 2 and three titles expected in total, this page holds the one
        // remaining video (2 + 1 = 3); its cursor is discarded.
        val (next, _) = repository.fetchVideoPage(title, after, 2, Video.CategoryType.All).blockingGet()
        assertEquals(listOf("初心者向けの進め方", "限定ガチャ100連", "轟絶クエストの攻略"), (first + next).map { it.title.value })

        // Wrapped in an ArrayList before being handed to createIntent.
        val categories = ArrayList(repository.getCategoryTypes(title).blockingGet())
        val intent = SelectVideoCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), categories, Video.CategoryType.All, title)
        // setup() drives the activity through create, start and resume, so the RecyclerView has
        // laid out its rows before they are read.
        val activity = Robolectric.buildActivity(SelectVideoCategoryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.category_recycler)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("すべて", "攻略", "ガチャ"), rows.map { it.findViewById<TextView>(R.id.category).text.toString() })
        // Index 2 is the "ガチャ" row, per the order asserted just above.
        rows[2].performClick()
        assertEquals(Video.CategoryType.Category("ガチャ"),
            shadowOf(activity).resultIntent.getParcelableExtra<Video.CategoryType>("selected_video_category"))
    }
}
