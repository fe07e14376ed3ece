/*
 * Pairs a UserProfileResultEntity with a nullable CommonErrorEntity. Both fields have defaults, so
 * the class also gets a no-argument constructor on the JVM.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class UserProfileEntity(val result: UserProfileResultEntity = UserProfileResultEntity(),
                             val error: CommonErrorEntity? = null
) : Serializable
