/*
 * Declares like and unlike requests for feeds and comments. Each request emits its typed response
 * entity through a Single.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.common

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForFeedEntity
import io.reactivex.Single

interface FeedRecyclerDelegateUseCase {
  fun deleteLikeForFeed(post_id: String): Single<DeleteLikeForFeedEntity>
  /**
   * Whatever its name suggests, this emits a DeleteLikeForCommentEntity keyed only by comment_id,
   * making it the comment-level counterpart of deleteLikeForFeed.
   */
  fun fetchFeedByUrl(comment_id: String): Single<DeleteLikeForCommentEntity>
  /**
   * Emits a LikeForFeedEntity, and the feed is identified by feed_key together with post_user_id.
   */
  fun fetchFeedByQuery(feed_key: String, post_user_id: String): Single<LikeForFeedEntity>
  /**
   * Likes one comment of the feed.
   */
  fun fetchFeedPage(feed_key: String, post_user_id: String, comment_id: String): Single<LikeForCommentEntity>
}
