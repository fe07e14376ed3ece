/*
 * Declares the SNS API calls: user and game profiles, feed and community feed pages, community
 * detail, tutorial, follow and unfollow, post and comment deletion, and support reports. Several
 * of these repeat CommunityUseCase with the same parameters and response types.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.sns

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityDetailEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityFeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteOnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentDeleteEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.support.ReportEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.TutorialEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserGameProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity
import io.reactivex.Single

/**
 * getUserId is the only synchronous call; every other call emits its API entity.
 */
interface SnsUseCase {
  fun getUserProfile(): Single<UserProfileEntity>
  /**
   * The parameter order here is startedAt then searchGameId, the reverse of getCommunityFeedList
   * below, so positional arguments must not be swapped between the two.
   */
  fun getFeedList(startedAt: String, searchGameId: String): Single<FeedListEntity>
  fun getGameProfile(): Single<UserGameProfileEntity>
  /**
   * The parameter order here is searchGameId then startedAt.
   */
  fun getCommunityFeedList(searchGameId: String, startedAt: String): Single<CommunityFeedListEntity>
  fun getCommunityDetail(searchGameId: String): Single<CommunityDetailEntity>
  fun getTutorial(): Single<TutorialEntity>
  /**
   * postFollow and postUnfollow both emit a FollowEntity for the same toId.
   */
  fun postFollow(toId: String): Single<FollowEntity>
  fun postUnfollow(toId: String): Single<FollowEntity>
  fun deleteOnePostForFeed(postId: String): Single<DeleteOnePostForFeedEntity>
  fun deleteComment(commentId: String): Single<OneCommentDeleteEntity>
  /**
   * Takes the three report fields in the same order as CommunityUseCase.report.
   */
  fun postSupportReport(reportSourceId: String, reportSourceType: String, reportSourcePath: String): Single<ReportEntity>
  fun getUserId(): String
}
