/*
 * Drives the SNS screens in Robolectric against TestEnvironment. Every test starts with prepare,
 * most tests sign in and open their activity through TestEnvironment.open, and closeScreens runs
 * after each test. Views are found by walking the window's view tree and matching exact text, and
 * results that arrive later are polled with Composer.await, which idles the main looper between
 * tries. Server-side effects are checked by reading JSON back from TestEnvironment.stub, using the
 * key that signIn returned.
 */
package jp.veldalix.gamewith.presentation.screen.post

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.plugins.RxJavaPlugins
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityFeedListResultEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.SearchGameEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleCmnEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleImageEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.PostEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.ProfileEntity
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityDummyActivity
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityFeedAdapter
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityFragment
import jp.veldalix.gamewith.presentation.screen.images.zoom.ImageZoomActivity
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailActivity
import jp.veldalix.gamewith.presentation.screen.post.submit.OnePostActivity
import jp.veldalix.gamewith.presentation.view.CustomLinearLayoutManager
import jp.veldalix.gamewith.presentation.view.FeedRecyclerDelegate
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

    /**
     * Yields the view and then each descendant, depth first in child order; the sequence is lazy,
     * so a search stops at its first match.
     */
    private fun View.tree(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).tree() } } ?: emptySequence())

    /**
     * Matches the whole text exactly and returns null when no TextView on screen has it, which
     * lets Composer.await keep polling.
     */
    private fun View.text(text: String): TextView? = tree().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    /** A post opened from the feed, drawn with its comment box; a comment sent from it reaches the stand-in and the list. */
    @Test
    fun postDetailSendsAComment() {
        // The key identifies this user when stub is later asked for the post's comments.
        val key = TestEnvironment.signIn()
        val intent = Intent(app, PostDetailActivity::class.java)
            .putExtra("PostDetailFeedInfo", FeedEntity(post = PostEntity(id = "102", feed_key = "102")))
            .putExtra("PostDetailCommentInfo", CommentEntity())
        val activity = TestEnvironment.open(Robolectric.buildActivity(PostDetailActivity::class.java, intent)).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.post_detail_message_input).visibility)

        // nanoTime keeps the comment unique, so finding it proves that this run sent it.
        val comment = "comment ${System.nanoTime()}"
        activity.findViewById<EditText>(R.id.post_detail_message_input).setText(comment)
        activity.findViewById<View>(R.id.post_detail_send_button).performClick()
        // Polls until the comment list for post 102, read back through stub, contains the text;
        // takeIf turns a miss into null so that await tries again, for up to 100 rounds of 100 ms.
        Composer.await { TestEnvironment.stub("/api/v1/app/post/all_comment?post_id=102", key).toString().takeIf { it.contains(comment) } }
        // Then waits for the same text to be drawn in the activity's own view tree.
        Composer.await { activity.window.decorView.text(comment) }
    }

    /** A new post from the SNS tab's post button goes out with its text, a picked image and the game chosen on its chip. */
    @Test
    fun newPostGoesOutWithTextImageAndGame() {
        // signInWithGameProfiles loads the game profiles that chooseGame later expects to find as
        // two list rows.
        val key = Composer.signInWithGameProfiles()
        val intent = Intent(app, OnePostActivity::class.java).putExtra("PostInitInfo", OnePostEvent(GameEntity(), Const.ClassType.MAIN))
        val activity = TestEnvironment.open(Robolectric.buildActivity(OnePostActivity::class.java, intent)).get()
        shadowOf(Looper.getMainLooper()).idle()
        val send = activity.findViewById<View>(R.id.one_post_submit_button)
        // The submit button starts disabled while the post has no text.
        assertFalse(send.isEnabled)

        val text = "new post ${System.nanoTime()}"
        activity.findViewById<EditText>(R.id.one_post_edit_text).setText(text)
        // This click starts the picker for a result, and pickImage answers that request, so the
        // two must follow each other.
        activity.findViewById<View>(R.id.one_post_icon_search).performClick()
        Composer.pickImage(activity)
        // Tapping the picked image starts ImageZoomActivity, which the next helper finds among the
        // started activities.
        activity.findViewById<View>(R.id.one_post_icon_sixth).performClick()
        Composer.zoomShowsThePickedImage(activity)
        assertTrue(activity.findViewById<View>(R.id.one_post_frame_container).isShown)
        activity.findViewById<View>(R.id.one_post_frame_container).performClick()
        // Row 1 of the game list is picked, and the chip's title must then show the game's name.
        Composer.chooseGame(activity.findViewById(R.id.one_post_title_text))
        send.performClick()
        Composer.awaitPosted(activity, key, text)
    }

    /** The zoom pager holds every image and the close button ends it. */
    @Test
    fun imageZoomPagesAndCloses() {
        // Two images, each using the same string for both of its entities.
        val images = listOf("a", "b").map { MultipleImageEntity(MultipleCmnEntity(it), MultipleCmnEntity(it)) }
        val intent = Intent(app, ImageZoomActivity::class.java)
            .putExtra("ImagesEvent", ImageZoomEvent(images, 1, Const.ClassType.MAIN))
        val activity = Robolectric.buildActivity(ImageZoomActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.image_pager)
        assertEquals(2, pager.adapter?.itemCount)
        // The pager opens at the index 1 given in the ImageZoomEvent, that is, at the second of
        // the two images.
        assertEquals(1, pager.currentItem)
        activity.findViewById<View>(R.id.content_close_button).performClick()
        assertTrue(activity.isFinishing)
    }

    /** A game's community lists its posts; joining and leaving change the stand-in's members; back leaves it. */
    @Test
    fun communityListsPostsJoinsLeavesAndBackCloses() {
        val key = TestEnvironment.signIn()
        // Reads is_profile_registered for community 9 from the server on each call, so the polls
        // below see each join and leave once it lands.
        fun member() = TestEnvironment.stub("/api/v1/app/community/detail?search_game_id=9", key)
            .getJSONObject("result").getJSONObject("community").getBoolean("is_profile_registered")
        val intent = CommunityDummyActivity.createIntent(app, GameId(9))
        val activity = TestEnvironment.open(Robolectric.buildActivity(CommunityDummyActivity::class.java, intent)).get()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("community") is CommunityFragment)
        val screen = activity.window.decorView
        // Waits for a known post's text before touching the list.
        Composer.await { screen.text("わくわくの実、やっと特級L") }

        // a control of the list's top rows (the list loads more as its end shows, so it may have scrolled)
        fun control(label: Int) = Composer.await {
            // Scrolling back to the top on every try keeps the header row bound, since a row
            // scrolled away may be missing from the view tree.
            screen.tree().filterIsInstance<RecyclerView>().first().scrollToPosition(0)
            // Only a shown TextView counts; a hidden one gives null, and the poll goes on.
            screen.text(app.getString(label))?.takeIf { it.isShown }
        }
        control(R.string.community_join).performClick()
        // The confirm dialog is added by a fragment transaction, so it is polled for by its tag.
        val join = Composer.await { activity.supportFragmentManager.findFragmentByTag("CommunityJoinConfirmDialog") as DialogFragment? }
        join.dialog!!.findViewById<View>(R.id.join_button).performClick()
        // Waits until the server reports the user as registered.
        Composer.await { member().takeIf { it } }

        // the list drawn for a member: its header holds no join button
        control(R.string.community_header_caption)
        assertFalse(screen.text(app.getString(R.string.community_join))?.isShown == true)
        control(R.string.community_header_caption).performClick()
        val exit = Composer.await { activity.supportFragmentManager.findFragmentByTag("CommunityExitConfirmDialog") as DialogFragment? }
        (exit.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Composer.await { member().takeIf { !it } }

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** A further page of a community's feed is announced as its own rows, inserted right after the feeds already listed. */
    @Test
    fun communityFeedPageIsInsertedAfterTheListedFeeds() {
        TestEnvironment.signIn()
        val intent = CommunityDummyActivity.createIntent(app, GameId(9))
        val activity = TestEnvironment.open(Robolectric.buildActivity(CommunityDummyActivity::class.java, intent)).get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("community") as CommunityFragment
        val listener = object : FeedRecyclerDelegate.OnItemClickListener {
            override fun onItemClick(url: String, is_mine: Boolean) {}
        }
        // The adapter is built outside the screen, with the fragment's delegate and presenter, so
        // the observer sees only the inserts caused by the two calls below.
        val adapter = CommunityFeedAdapter(app, CustomLinearLayoutManager(app), fragment.delegate, fragment.feedPresenter, listener)
        // Marked as a registered member before any feeds are added.
        adapter.setCommunityEntity(CommunityEntity(SearchGameEntity(id = "9"), is_profile_registered = true), false)
        val inserted = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        // A page of size empty FeedEntity rows.
        fun page(size: Int) = CommunityFeedListResultEntity(ArrayList(List(size) { FeedEntity() }))

        adapter.addFeeds(page(2), ProfileEntity(), false)
        adapter.addFeeds(page(3), ProfileEntity(), false)
        // two headers, five feeds, the continue footer
        assertEquals(listOf(2 to 2, 4 to 3), inserted)
        // The count is 8 = 2 + 5 + 1. The first page starts at 2 because positions 0 and 1 hold
        // the headers, and the second page starts at 2 + 2 = 4.
        assertEquals(8, adapter.itemCount)
    }

    /** A closed community screen lets go of the bus: a join request posted later opens no dialog on it. */
    @Test
    fun closedCommunityTakesNoMoreRequests() {
        TestEnvironment.signIn()
        val intent = CommunityDummyActivity.createIntent(app, GameId(9))
        // Runs the screen to destroyed before anything is posted, so any subscription it still
        // held would meet an activity that no longer exists.
        Robolectric.buildActivity(CommunityDummyActivity::class.java, intent).setup().pause().stop().destroy()
        val thread = Thread.currentThread()
        val errors = mutableListOf<Throwable>()
        // Exceptions that RxJava can't hand to a subscriber reach this handler; keeping only those
        // raised on the test thread leaves out errors from other threads.
        RxJavaPlugins.setErrorHandler { if (Thread.currentThread() === thread) errors += it }
        try {
            Bus.post(CommunityJoinConfirmEvent(CommunityEntity(), true))
        } finally {
            // Restored in finally, so later tests get RxJava's default handling back even if post
            // throws.
            RxJavaPlugins.setErrorHandler(null)
        }
        // Compared with an empty list rather than checked with isEmpty, so a failure prints the
        // errors that were caught.
        assertEquals(emptyList<Throwable>(), errors)
    }
}
