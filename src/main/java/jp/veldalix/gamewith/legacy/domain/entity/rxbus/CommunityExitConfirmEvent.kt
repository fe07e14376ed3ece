package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

/**
 * コミュニティ解除認証通知
 *
 * @property isDummyActivity ダミーアクティビティを表示させるかどうか
 */
@Keep
data class CommunityExitConfirmEvent(val search_game_id: String,
                                     val search_game_name: String,
                                     val isDummyActivity: Boolean) : Serializable
