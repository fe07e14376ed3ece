/*
 * Models the pick-up games response: a required list under "pickup_games" whose items map
 * snake_case JSON names to camelCase properties through @Json.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.game.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GamePickUpApiEntity(
    @Json(name = "pickup_games") val pickUpGames: List<PickUpGame>
) {
    /**
     * Every item field is required and non-null except coverImageUrl, which may be null or absent
     * in the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class PickUpGame(
        val id: String,
        val url: String,
        val name: String,
        @Json(name = "short_name") val shortName: String,
        @Json(name = "handled_name") val handledName: String,
        @Json(name = "icon_url") val iconUrl: String,
        @Json(name = "play_life_now") val playLifeNow: Boolean,
        @Json(name = "community_url") val communityUrl: String,
        @Json(name = "search_words") val searchWords: String,
        @Json(name = "cover_image_url") val coverImageUrl: String?
    )
}
