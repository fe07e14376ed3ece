/*
 * Declares blocking reads of the user profile, the user's game profile and the game profile
 * history list.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserGameProfileEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.UserProfileEntity

interface ProfileRepository {

    fun fetchProfileHistory(): ArrayList<GameProfileEntity>

    fun fetchUserGameProfile(): UserGameProfileEntity

    /**
     * forceRefresh defaults to false when a caller omits it, and that default applies through
     * every implementation.
     */
    fun getUserProfile(forceRefresh: Boolean = false): UserProfileEntity
}
