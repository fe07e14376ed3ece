package jp.veldalix.gamewith.presentation.screen.post

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleCmnEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleImageEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.PostEntity
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityDummyActivity
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityFragment
import jp.veldalix.gamewith.presentation.screen.images.zoom.ImageZoomActivity
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailActivity
import jp.veldalix.gamewith.presentation.screen.post.submit.OnePostActivity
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

/** The SNS screens open from the feed: post detail, posting, image zoom, game community. */
@RunWith(RobolectricTestRunner::class)
class SnsScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        TestEnvironment.prepare()
    }

    @After
    fun closeScreens() = TestEnvironment.closeScreens()

    /** J52: a post opened from the feed shows its comment sheet. */
    @Test
    fun postDetailOpens() {
        val intent = Intent(app, PostDetailActivity::class.java)
            .putExtra("PostDetailFeedInfo", FeedEntity(post = PostEntity(id = "102")))
            .putExtra("PostDetailCommentInfo", CommentEntity())
        val activity = TestEnvironment.open(Robolectric.buildActivity(PostDetailActivity::class.java, intent)).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.post_detail_message_input).visibility)
    }

    /** J53: a new post cannot be sent while its body is empty. */
    @Test
    fun newPostStartsWithSendDisabled() {
        val intent = Intent(app, OnePostActivity::class.java).putExtra("PostInitInfo", OnePostEvent())
        val activity = Robolectric.buildActivity(OnePostActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<View>(R.id.one_post_submit_button).isEnabled)
    }

    /** J56: the zoom pager holds every image and the close button ends it. */
    @Test
    fun imageZoomPagesAndCloses() {
        val images = listOf("a", "b").map { MultipleImageEntity(MultipleCmnEntity(it), MultipleCmnEntity(it)) }
        val intent = Intent(app, ImageZoomActivity::class.java)
            .putExtra("ImagesEvent", ImageZoomEvent(images, 1, Const.ClassType.MAIN))
        val activity = Robolectric.buildActivity(ImageZoomActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.image_pager)
        assertEquals(2, pager.adapter?.itemCount)
        assertEquals(1, pager.currentItem)
        activity.findViewById<View>(R.id.content_close_button).performClick()
        assertTrue(activity.isFinishing)
    }

    /** J57: a community link opens the game's community page. */
    @Test
    fun communityOpensForTheGame() {
        val intent = CommunityDummyActivity.createIntent(app, GameId(9))
        val activity = Robolectric.buildActivity(CommunityDummyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("community") is CommunityFragment)
    }
}
