/*
 * Declares the post detail screen's operations on one post and its comments. They cover paging
 * comments, posting a comment with an image or a reply target, deleting the post or a comment,
 * following or unfollowing by to_id, reporting, and loading a post with its comments from a push
 * content entity.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.postDetail

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.ListCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentPostEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteOnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentDeleteEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.FeedAndCommentsEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushContentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.ReportEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowEntity
import io.reactivex.Single

/**
 * Fetches and mutations emit typed Single results; copyLink is the only synchronous call.
 */
interface PostDetailUseCase {
  fun deletePost(post_id: String): Single<DeleteOnePostForFeedEntity>
  fun copyLink(url: String)
  /**
   * Takes the same three report fields as the community and SNS report calls, in the same order.
   */
  fun report(report_source_id: String, report_source_type: String, report_source_path: String): Single<ReportEntity>
  /**
   * feed_key and post_user_id pick the post, reply_comment_id names the comment being replied to,
   * and imagePath names the image, all as plain strings.
   */
  fun postCommentWithImage(feed_key: String, post_user_id: String, comment: String, imagePath: String, reply_comment_id: String): Single<OneCommentPostEntity>
  fun follow(to_id: String): Single<FollowEntity>
  /**
   * Takes two comment ids besides post_id, so a page of comments is requested relative to comments
   * the caller already has.
   */
  fun fetchComments(post_id: String, until_comment_id: String, since_comment_id: String): Single<ListCommentEntity>
  fun unfollow(to_id: String): Single<FollowEntity>
  /**
   * Emits the same OneCommentDeleteEntity type as the community and SNS comment deletions.
   */
  fun deleteCommentById(comment_id: String): Single<OneCommentDeleteEntity>
  /**
   * Identified by a PushContentEntity rather than plain ids, and emits the post and its comments
   * together in one entity.
   */
  fun fetchFeedAndCommentsByEntity(entity: PushContentEntity): Single<FeedAndCommentsEntity>

}
