package app.feed

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.PostEntity
import android.os.Looper
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A like on the SNS feed updates the loaded list in place. */
@RunWith(RobolectricTestRunner::class)
class FeedOperationsTest {
    private val operations = FeedOperations()
    private fun feed(id: String, liked: Boolean, count: Int) =
        FeedEntity(post = PostEntity(id = id, is_liked = liked, like_count = count))

    /** The result comes back on the main thread, as the feed screen receives it. */
    private fun <T : Any> Single<T>.await(): T {
        val observer = test()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (observer.valueCount() > 0) break
            Thread.sleep(20)
        }
        return observer.values().single()
    }

    /** Liking the second post flips it, counts one up and reports its index. */
    @Test
    fun likeCountsUpTheMatchingPost() {
        val feeds = arrayListOf(feed("a", false, 0), feed("b", false, 3))
        val index = operations.updateFeedStatus(true, "b", feeds).await()
        assertEquals(1, index)
        assertTrue(feeds[1].post.is_liked)
        assertEquals(4, feeds[1].post.like_count)
        assertEquals(3, feeds[1].post.like_count_for_view)
        assertEquals(0, feeds[0].post.like_count)
    }

    /** A repeated like does not count twice; an unlike from 1 ends at 0 shown. */
    @Test
    fun sameStateIsNotCountedAgain() {
        val feeds = arrayListOf(feed("a", true, 1))
        operations.updateFeedStatus(true, "a", feeds).await()
        assertEquals(1, feeds[0].post.like_count)
        operations.updateFeedStatus(false, "a", feeds).await()
        assertFalse(feeds[0].post.is_liked)
        assertEquals(0, feeds[0].post.like_count)
        assertEquals(0, feeds[0].post.like_count_for_view)
    }

    /** A comment like changes only the comment with that id. */
    @Test
    fun commentLikeChangesOnlyThatComment() {
        val comments = arrayListOf(CommentEntity(id = "c1"), CommentEntity(id = "c2", like_count = 2))
        val index = operations.updateFeedLike(true, "c2", comments).await()
        assertEquals(1, index)
        assertEquals(3, comments[1].like_count)
        assertEquals(0, comments[0].like_count)
    }
}
