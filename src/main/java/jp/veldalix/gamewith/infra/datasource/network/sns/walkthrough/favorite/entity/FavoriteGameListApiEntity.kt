/*
 * Holds the entries of the list reply; an absent "result" key yields an empty list.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteGameListApiEntity(
        val result: List<FavoriteGameListResultEntity> = emptyList()
)
