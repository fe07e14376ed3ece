/*
 * Wraps an OGP response. By default, result is an empty OgpDataResultEntity and error is null.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class OgpDataEntity(
    val result: OgpDataResultEntity = OgpDataResultEntity(),
    val error: CommonErrorEntity? = null
) : Serializable
