/*
 * Game profile holding one GameEntity, which defaults to an empty GameEntity.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GameProfileEntity(
    val game: GameEntity = GameEntity()
) : Serializable
