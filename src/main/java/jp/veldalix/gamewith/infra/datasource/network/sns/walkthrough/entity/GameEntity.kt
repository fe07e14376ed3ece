/*
 * Holds a game's numeric id and name decoded from JSON.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameEntity(
    val id: Int,
    val name: String
)
