/*
 * Gathers the data a home screen needs. Its calls cover community detail and feeds, the user's
 * profiles, a general feed list and tutorial content. Each network-backed result arrives as an
 * RxJava Single, which emits one value or an error once subscribed.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.home

import io.reactivex.Single
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityDetailEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityFeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.TutorialEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserGameProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity

/**
 * Only the layout and community id getters are synchronous; the rest return Single.
 */
interface HomeUseCase {
    fun getHomeLayoutIds(): IntArray
    fun getCurrentCommunityId(): String
    fun getCommunityDetail(communityId: String): Single<CommunityDetailEntity>
    /**
     * This takes the same communityId and filter arguments as getFeedList but returns a different
     * entity type.
     */
    fun getCommunityFeedList(communityId: String, filter: String): Single<CommunityFeedListEntity>
    /**
     * These take no user id, so the implementation has to supply the current user itself.
     */
    fun getUserProfile(): Single<UserProfileEntity>
    fun getUserGameProfile(): Single<UserGameProfileEntity>
    fun getFeedList(communityId: String, filter: String): Single<FeedListEntity>
    fun getTutorial(): Single<TutorialEntity>
}
