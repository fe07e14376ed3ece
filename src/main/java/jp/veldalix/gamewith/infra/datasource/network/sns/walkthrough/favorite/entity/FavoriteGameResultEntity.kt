/*
 * Carries the server's reply message, which takes its default when absent, and is serializable
 * like the FavoriteGameApiEntity that holds it.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.favorite.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class FavoriteGameResultEntity(
        val message: String = ""
) : Serializable
