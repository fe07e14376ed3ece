/*
 * Holds a game's id, URL, names and icon URL, each defaulting to an empty string rather than null.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GameEntity(
    val id: String = "",
    val url: String = "",
    val name: String = "",
    val short_name: String = "",
    val icon_url: String = ""
) : Serializable
