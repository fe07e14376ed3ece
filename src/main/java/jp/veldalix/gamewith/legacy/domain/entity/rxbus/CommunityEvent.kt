package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const

/**
 * コミュニティ使い方通知
 *
 */
@Keep
data class CommunityEvent(val search_game_id: String, val classType: Const.ClassType) : Serializable
