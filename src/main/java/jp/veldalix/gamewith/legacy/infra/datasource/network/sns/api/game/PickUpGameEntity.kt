/*
 * Holds one pick-up game's id, names, icon, URLs and a play_life_now flag.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PickUpGameEntity (
    val id: String = "9",
    val url: String = "",
    val name: String = "モンスターストライク",
    val short_name: String = "モンスト",
    val icon_url: String = "https://cdn.example/assets/images/games/icons/b89f192d5c8b537d643394a618ab84e6.png",
    val play_life_now: Boolean = false,
    val communityUrl: String = ""
) : Serializable
