/*
 * Models the profile response as nested objects: profile, then basic, then image, each read by its
 * own Moshi adapter.
 */
package jp.veldalix.gamewith.infra.datasource.network.user.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfileApiEntity(
        val profile: ProfileEntity
) {
    @JsonClass(generateAdapter = true)
    data class ProfileEntity(
            val basic: BasicEntity
    ) {
        /**
         * Only the two image URLs are nullable. The is_official and thumbnail_url keys map to
         * their properties, and the other properties use their own names as JSON keys.
         */
        @JsonClass(generateAdapter = true)
        data class BasicEntity(
                val id: String,
                val name: String,
                val grade: Int,
                val image: ImageEntity,
                @Json(name = "is_official") val isOfficial: Boolean
        ) {
            @JsonClass(generateAdapter = true)
            data class ImageEntity(
                    val url: String?,
                    @Json(name = "thumbnail_url") val thumbnailUrl: String?
            )
        }
    }
}
