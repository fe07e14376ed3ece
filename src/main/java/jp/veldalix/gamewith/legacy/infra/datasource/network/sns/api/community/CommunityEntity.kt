/*
 * Describes one community: its game, user count, a profile-registered flag and member users,
 * defaulting to 0, false and an empty list.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.UserEntity

/**
 * Only is_profile_registered is a var, so it can change in place; copy() is shallow and shares the
 * users list.
 */
@Keep
data class CommunityEntity(
    val search_game: SearchGameEntity = SearchGameEntity(),
    val user_count: Int = 0,
    var is_profile_registered: Boolean = false,
    val users : ArrayList<UserEntity> = arrayListOf()
): Serializable
