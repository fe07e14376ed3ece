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
  fun getUserProfile(): g_2<UserProfileEntity>
  fun getFeedList(startedAt: String, searchGameId: String): g_2<FeedListEntity>
  fun getGameProfile(): g_2<UserGameProfileEntity>
  fun getCommunityFeedList(searchGameId: String, startedAt: String): g_2<CommunityFeedListEntity>
  fun getCommunityDetail(searchGameId: String): g_2<CommunityDetailEntity>
  fun getTutorial(): g_2<TutorialEntity>
  fun postFollow(toId: String): g_2<FollowEntity>
  fun postUnfollow(toId: String): g_2<FollowEntity>
  fun deleteOnePostForFeed(postId: String): g_2<DeleteOnePostForFeedEntity>
  fun deleteComment(commentId: String): g_2<OneCommentDeleteEntity>
  fun postSupportReport(reportSourceId: String, reportSourceType: String, reportSourcePath: String): g_2<ReportEntity>
  fun getUserId(): String
}
