/*
 * Wraps the result object from the register or unregister reply; when the JSON lacks that object,
 * the field falls back to its default.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class FavoriteGameApiEntity(
        val result: FavoriteGameResultEntity = FavoriteGameResultEntity()
) : Serializable
