package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

/**
 * コミュニティ参加ユーザー一覧ボタン用イベント
 *
 */
@Keep
data class CommunityJoinUserEvent(val isRefresh: Boolean = false) : Serializable
