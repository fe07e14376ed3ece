/*
 * Result body of the community detail call, wrapping the community plus an
 * auto-register-game-profile flag.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import androidx.annotation.Keep

import java.io.Serializable

/**
 * Both fields have defaults, so a bare constructor call yields a usable object.
 */
@Keep
data class CommunityDetailResultEntity(
    val community: CommunityEntity = CommunityEntity(),
    val is_auto_register_game_profile: Boolean = false
): Serializable
