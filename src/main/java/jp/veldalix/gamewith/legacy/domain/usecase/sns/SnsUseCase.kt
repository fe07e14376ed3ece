package jp.veldalix.gamewith.legacy.domain.usecase.sns

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import io.reactivex.Single

/**
 * getSnsToken is the only synchronous call; blockSnsUser, fetchSnsTimeline and postSnsMessage emit
 * a typed FeedEntity.
 */
interface SnsUseCase {
  fun followSnsUser(followUrl: String): Single<*>
  fun unfollowSnsUser(unFollowUrl: String): Single<*>
  fun fetchSnsProfile(profileUrl: String): Single<*>
  fun fetchSnsFriends(): Single<*>
  fun fetchSnsNotifications(): Single<*>
  fun fetchSnsSettings(): Single<*>
  fun updateSnsSettings(url: String, setting: String?): Single<*>
  fun blockSnsUser(id: String): Single<FeedEntity>
  fun fetchSnsTimeline(url: String): Single<FeedEntity>
  fun searchSnsUsers(tag: String, subtag: String?): Single<*>
  fun postSnsMessage(url: String, id: String, tags: String): Single<FeedEntity>
  fun getSnsToken(): String
}
