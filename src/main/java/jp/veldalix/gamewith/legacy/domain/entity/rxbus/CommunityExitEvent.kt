package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

/**
 * コミュニティ解除通知
 *
 */
@Keep
data class CommunityExitEvent(val search_game_id: String) : Serializable
