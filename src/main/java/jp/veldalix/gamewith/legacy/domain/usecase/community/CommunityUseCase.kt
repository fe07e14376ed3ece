/*
 * Declares the community screen's operations: reading detail and feed pages, joining and leaving,
 * follow and unfollow, reporting, deleting posts and comments, and copying a URL. Every method
 * except copyToClipboard emits its API response entity through a Single, so results and errors
 * reach the caller only on subscription.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.community

import io.reactivex.Single
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityDetailEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityExitEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityFeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityJoinEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteOnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentDeleteEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.ReportEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity

/**
 * コミュニティ画面のユースケース
 */
interface CommunityUseCase {
  /**
   * コミュニティ詳細
   */
  fun getCommunityDetail(searchGameId: String): Single<CommunityDetailEntity>

  /**
   * コミュニティのフィード一覧
   */
  fun getCommunityFeedList(searchGameId: String, startedAt: String): Single<CommunityFeedListEntity>

  /**
   * Takes no argument, unlike the community reads above, which are keyed by searchGameId.
   */
  fun getUserProfile(): Single<UserProfileEntity>

  /**
   * The source id, type and path together describe the reported item, and all three are passed as
   * plain strings.
   */
  fun report(reportSourceId: String, reportSourceType: String, reportSourcePath: String): Single<ReportEntity>

  /**
   * follow and unfollow take the same target id and both emit a FollowEntity, so the result type
   * does not show which action ran.
   */
  fun follow(toId: String): Single<FollowEntity>

  fun unfollow(toId: String): Single<FollowEntity>

  /**
   * コミュニティ退会
   */
  fun exitCommunity(searchGameId: String): Single<CommunityExitEntity>

  /**
   * コミュニティ参加
   */
  fun joinCommunity(searchGameId: String): Single<CommunityJoinEntity>

  /**
   * Deletion is by post id alone, and the response type is shared with the feed API.
   */
  fun deletePost(postId: String): Single<DeleteOnePostForFeedEntity>

  fun deleteComment(commentId: String): Single<OneCommentDeleteEntity>

  /**
   * Synchronous and returns nothing, unlike every other method in this interface.
   */
  fun copyToClipboard(url: String)
}
