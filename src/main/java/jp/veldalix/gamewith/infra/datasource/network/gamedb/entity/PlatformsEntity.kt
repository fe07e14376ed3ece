package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import com.squareup.moshi.JsonClass

/**
 * The platforms that the game-news widget can show.
 */
@JsonClass(generateAdapter = true)
data class PlatformsEntity(
        val platforms: List<PlatformEntity>
)
