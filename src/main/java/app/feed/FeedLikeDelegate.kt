/*
 * Turns the repository calls that add or remove likes into RxJava Singles for the feed list. Each
 * public method wraps one private helper in Single.fromCallable, so the repository runs only when
 * the Single is subscribed, and then passes it through applyIoMain. A null repository result is
 * forced with !!, and the Single reports the resulting NullPointerException through onError.
 */
package app.feed

import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.legacy.domain.repository.CommentRepository
import jp.veldalix.gamewith.legacy.domain.repository.FeedRepository
import jp.veldalix.gamewith.legacy.domain.usecase.common.FeedRecyclerDelegateUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForFeedEntity
import io.reactivex.Single

class FeedLikeDelegate(private val feedRepository: FeedRepository, private val commentRepository: CommentRepository) : FeedRecyclerDelegateUseCase {
    private fun likeComment(feed_key: String, post_user_id: String, comment_id: String): LikeForCommentEntity? {
        return commentRepository.likeComment(feed_key, post_user_id, comment_id)
    }

    private fun likeFeed(feed_key: String, post_user_id: String): LikeForFeedEntity? {
        return feedRepository.likeFeed(feed_key, post_user_id)
    }

    private fun deleteCommentLike(comment_id: String): DeleteLikeForCommentEntity? {
        return commentRepository.deleteLikeForComment(comment_id)
    }

    private fun deleteFeedLike(post_id: String): DeleteLikeForFeedEntity? {
        return feedRepository.deleteLikeForFeed(post_id)
    }

    /**
     * Sends a like for the feed through feedRepository. A null result from the repository ends
     * the Single with an error.
     */
    override fun fetchFeedByQuery(feed_key: String, post_user_id: String): Single<LikeForFeedEntity> {
        return Single.fromCallable { likeFeed(feed_key, post_user_id)!! }.applyIoMain()
    }

    /**
     * Sends a like for one comment of the feed through commentRepository, using feed_key,
     * post_user_id and comment_id. A null result becomes an error, just as for the feed like
     * above.
     */
    override fun fetchFeedPage(feed_key: String, post_user_id: String, comment_id: String): Single<LikeForCommentEntity> {
        return Single.fromCallable { likeComment(feed_key, post_user_id, comment_id)!! }.applyIoMain()
    }

    /**
     * Removes the like on the comment with comment_id through commentRepository.
     */
    override fun fetchFeedByUrl(comment_id: String): Single<DeleteLikeForCommentEntity> {
        return Single.fromCallable { deleteCommentLike(comment_id)!! }.applyIoMain()
    }

    /**
     * Removes the like on a post through feedRepository. It is the only method here keyed by
     * post_id rather than by feed_key.
     */
    override fun deleteLikeForFeed(post_id: String): Single<DeleteLikeForFeedEntity> {
        return Single.fromCallable { deleteFeedLike(post_id)!! }.applyIoMain()
    }
}
