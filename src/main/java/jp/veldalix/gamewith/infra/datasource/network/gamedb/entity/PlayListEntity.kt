/*
 * Describes a playlist JSON shape made of an id, a title and a list of games, each game with a
 * nested movie. The @Json annotations map snake_case keys to Kotlin property names. Only the
 * nullable id and position fields may hold JSON null.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayListEntity(
        val id: Int?,
        val title: String,
        val games: List<GameEntity>
) {
    /**
     * All non-null fields are required for each game.
     */
    @JsonClass(generateAdapter = true)
    data class GameEntity(
            @Json(name = "game_id") val gameId: Int,
            val name: String,
            @Json(name = "short_name") val shortName: String,
            val description: String,
            @Json(name = "icon_url") val iconUrl: String,
            val movie: MovieEntity,
            @Json(name = "android_store_url") val androidStoreUrl: String,
            @Json(name = "article_url") val articleUrl: String,
            val position: Int?,
            @Json(name = "is_cpi") val isCpi: Int,
            @Json(name = "is_tie_up_game") val isTieUpGame: Int,
            @Json(name = "is_paid") val isPaid: Int
    ) {
        /**
         * Every movie field is non-null, so a missing or null value fails parsing.
         */
        @JsonClass(generateAdapter = true)
        data class MovieEntity(
                val url: String,
                val height: Int,
                val width: Int,
                @Json(name = "thumbnail_image_url") val thumbnailImageUrl: String,
                val duration: Int
        )
    }
}
