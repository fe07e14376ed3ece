package app.feed

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.PostEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J24: a like on the SNS feed updates the loaded list in place. */
@RunWith(RobolectricTestRunner::class)
class FeedOperationsTest {
    private val operations = FeedOperations()
    private fun feed(id: String, liked: Boolean, count: Int) =
        FeedEntity(post = PostEntity(id = id, is_liked = liked, like_count = count))

    /** Liking the second post flips it, counts one up and reports its index. */
    @Test
    fun likeCountsUpTheMatchingPost() {
        val feeds = arrayListOf(feed("a", false, 0), feed("b", false, 3))
        val index = operations.updateFeedStatus(true, "b", feeds).blockingGet()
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
        operations.updateFeedStatus(true, "a", feeds).blockingGet()
        assertEquals(1, feeds[0].post.like_count)
        operations.updateFeedStatus(false, "a", feeds).blockingGet()
        assertFalse(feeds[0].post.is_liked)
        assertEquals(0, feeds[0].post.like_count)
        assertEquals(0, feeds[0].post.like_count_for_view)
    }

    /** A comment like changes only the comment with that id. */
    @Test
    fun commentLikeChangesOnlyThatComment() {
        val comments = arrayListOf(CommentEntity(id = "c1"), CommentEntity(id = "c2", like_count = 2))
        val index = operations.updateFeedLike(true, "c2", comments).blockingGet()
        assertEquals(1, index)
        assertEquals(3, comments[1].like_count)
        assertEquals(0, comments[0].like_count)
    }
}
