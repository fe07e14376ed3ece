package jp.veldalix.gamewith.infra.datasource.network.sns

import com.squareup.moshi.JsonClass

/**
 * Body of an SNS API error response: {"error": {"message", "type", "code"}}.
 */
@JsonClass(generateAdapter = true)
data class ApiErrorEntity(val error: ErrorEntity)
