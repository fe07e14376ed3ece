/*
 * Serializable event with a no-select-game flag and now_game_id, which default to false and an
 * empty string.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CallPickUpGamesEvent(val isNoSelectGame: Boolean = false, val now_game_id: String = ""): Serializable
