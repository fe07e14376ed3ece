/*
 * Game summary with an id, a short name and an icon URL, each defaulting to an empty string.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GameEntity(
    val id: String = "",
    val short_name: String = "",
    val icon_url: String = ""
) : Serializable
