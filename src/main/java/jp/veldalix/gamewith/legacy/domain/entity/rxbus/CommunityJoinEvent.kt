package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

/**
 * コミュニティゲーム通知
 *
 */
@Keep
data class CommunityJoinEvent(val search_game_id: String) : Serializable
