package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.FollowEntity

/**
 * Declares follow and unfollow by user id; both return the same FollowEntity type.
 */
interface FollowRepository {
    fun follow(userId: String): FollowEntity

    fun unfollow(userId: String): FollowEntity
}
