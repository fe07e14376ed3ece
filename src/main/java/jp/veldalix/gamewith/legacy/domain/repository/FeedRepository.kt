/*
 * Declares blocking feed operations: listing a feed, posting and deleting a post, liking and
 * unliking, and loading a feed together with its comments from push content. Most results are
 * nullable; likeFeed is the one method that returns a non-null entity.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostTmpEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteOnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.FeedAndCommentsEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushContentEntity

interface FeedRepository {

    fun deleteOnePostForFeed(feedId: String): DeleteOnePostForFeedEntity?

    fun fetchFeedList(feedId: String, feedName: String): FeedListEntity?

    fun postOnePostForFeed(entity: OnePostTmpEntity): OnePostForFeedEntity?

    fun deleteLikeForFeed(feedId: String): DeleteLikeForFeedEntity?

    fun likeFeed(feed_key: String, post_user_id: String): LikeForFeedEntity

    /**
     * Takes the whole push payload entity instead of a feed id string.
     */
    fun fetchFeedAndComments(pushContent: PushContentEntity): FeedAndCommentsEntity?

}
