/*
 * Represents one favorite entry read from the JSON key game_id; the id has no default, so the key
 * is required.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteGameListResultEntity(
        @Json(name = "game_id")
        val gameId: Int
)
