/*
 * Models an error response body as a list of errors, each carrying an integer code and a message.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorsEntity(
    val errors: List<ErrorEntity>
) {
    @JsonClass(generateAdapter = true)
    data class ErrorEntity(
        val code: Int,
        val message: String
    )
}
