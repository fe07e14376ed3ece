/*
 * Declares the user status payload: an optional penalty, which itself holds an optional
 * expiration_date string, with both defaulting to null when absent.
 */
package jp.veldalix.gamewith.infra.datasource.network.user.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserStatusEntity(
    val penalty: PenaltyEntity? = null
) {
    @JsonClass(generateAdapter = true)
    data class PenaltyEntity(
        @Json(name = "expiration_date") val expirationDate: String? = null
    )
}
