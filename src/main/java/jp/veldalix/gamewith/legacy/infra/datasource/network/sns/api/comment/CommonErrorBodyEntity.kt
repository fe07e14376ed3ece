/*
 * Wraps the error object of an API error response for Moshi parsing.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CommonErrorBodyEntity(val error: CommonErrorEntity) {
}
