/*
 * Declares blocking community operations keyed by a community id string: joining, leaving, reading
 * the details and paging through the community feed. Unlike the comment and feed contracts, each
 * method here returns a non-null entity.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityDetailEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityExitEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityFeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community.CommunityJoinEntity

interface CommunityRepository {
    fun exitCommunity(communityId: String): CommunityExitEntity

    fun joinCommunity(communityId: String): CommunityJoinEntity

    /**
     * The page number is passed as a string.
     */
    fun fetchCommunityFeedList(communityId: String, page: String): CommunityFeedListEntity

    fun fetchCommunityDetail(communityId: String): CommunityDetailEntity
}
