/*
 * Holds the pick-up game list. The default builds a new empty ArrayList for each instance.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
data class PickUpGamesResultEntity (

    val pickup_games: ArrayList<PickUpGameEntity> = arrayListOf()

) : Serializable
