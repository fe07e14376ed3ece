/*
 * Wraps one ProfileEntity, defaulting to ProfileEntity() with an empty introduction and zero
 * counts.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class UserProfileResultEntity(val profile: ProfileEntity = ProfileEntity()) : Serializable
