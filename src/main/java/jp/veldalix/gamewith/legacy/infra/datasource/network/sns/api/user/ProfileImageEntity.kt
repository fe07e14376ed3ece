/*
 * Serializable profile image result holding full-size and thumbnail image data plus an optional
 * error entity.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * Both image fields default to empty data entities rather than null, and error defaults to null.
 */
@Keep
data class ProfileImageEntity(val image: ProfileImageDataEntity = ProfileImageDataEntity(),
                              val thumbnail: ProfileImageDataEntity = ProfileImageDataEntity(),
                              val error: CommonErrorEntity? = null) : Serializable
