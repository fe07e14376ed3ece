/*
 * Fetches the first three videos of a game through a repository wired to the app's real network
 * stack, then opens VideoDetailActivity on the second of them. The shownTitles lambda re-reads
 * every VideoDetailFragment each time it is called, so the two checks see the state before and
 * after the tutorial's ok button is clicked. Idling the main looper between the click and the
 * check lets the work the click posts run first.
 */
package jp.veldalix.gamewith.presentation.screen.video.detail

import android.os.Looper
import android.view.View
import android.widget.TextView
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
class VideoDetailActivityTest {

    /**
     * The video detail pager opens on the video tapped in a game's list (served by the stand-in); its
     * title shows once the first-run tutorial is dismissed, on that page only.
     */
    @Test
    fun opensOnTheTappedVideo() {
        TestEnvironment.prepare()
        val network = NetworkModule()
        val repository = VideoRepositoryImpl(ApiServiceModule().provideVideoApi(
            network.createOkHttpClient(), network.createGsonConverterFactory(), network.createRxJava2CallAdapterFactory()))
        val title = Video.GameTitle("モンスト")
        // A null cursor requests the first page, with three videos per page; the returned cursor
        // is ignored.
        val (videos, _) = repository.fetchVideoPage(title, null, 3, Video.CategoryType.All).blockingGet()

        // Position 1 selects the second video, which the final assertion expects to be
        // "限定ガチャ100連".
        val intent = VideoDetailActivity.createIntent(RuntimeEnvironment.getApplication(), ArrayList(videos), 1, title)
        val activity = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        // Empty titles are filtered out, so pages the pager has created but not yet filled in do
        // not count.
        val shownTitles = {
            activity.supportFragmentManager.fragments.filterIsInstance<VideoDetailFragment>()
                .map { it.requireView().findViewById<TextView>(R.id.title).text.toString() }.filter { it.isNotEmpty() }
        }
        assertEquals(emptyList<String>(), shownTitles())

        activity.findViewById<View>(R.id.ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A single entry means the neighbouring pages still show no title.
        assertEquals(listOf("限定ガチャ100連"), shownTitles())
    }
}
