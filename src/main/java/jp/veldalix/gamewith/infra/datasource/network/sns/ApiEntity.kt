/*
 * Generic wrapper for a JSON object whose payload sits under "result".
 */
package jp.veldalix.gamewith.infra.datasource.network.sns

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiEntity<T>(val result: T)
