package jp.veldalix.gamewith.infra.datasource.network.sns

import com.squareup.moshi.JsonClass

/**
 * Error detail holding message, type and code, each with a default for omitted JSON keys.
 */
@JsonClass(generateAdapter = true)
data class ErrorEntity(val message: String = "", val type: String = "", val code: Int = 0)
