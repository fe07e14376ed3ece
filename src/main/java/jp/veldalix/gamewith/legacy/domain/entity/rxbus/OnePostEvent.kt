/*
 * Serializable value pairing a game entity with a class type; with no arguments it holds a
 * default-constructed GameEntity and MAIN.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity

@Keep
data class OnePostEvent(val game: GameEntity = GameEntity(), val classType: Const.ClassType = Const.ClassType.MAIN) : Serializable
