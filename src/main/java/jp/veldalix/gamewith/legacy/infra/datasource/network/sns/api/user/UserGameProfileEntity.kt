/*
 * Pairs a UserGameProfileResultEntity with an optional CommonErrorEntity.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * Error defaults to null, while result defaults to an empty holder, so reading result needs no
 * null check.
 */
@Keep
data class UserGameProfileEntity(val result: UserGameProfileResultEntity = UserGameProfileResultEntity(),
                          val error: CommonErrorEntity? = null
) : Serializable
