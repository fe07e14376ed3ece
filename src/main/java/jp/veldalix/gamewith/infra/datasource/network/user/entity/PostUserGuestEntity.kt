/*
 * Holds the user id and authorization key returned when a Grade 0 user is registered.
 */
package jp.veldalix.gamewith.infra.datasource.network.user.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostUserGuestEntity(
        @Json(name = "user_id") val userId: String,
        @Json(name = "authorization_key") val authorizationKey: String
)
