package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

/**
 * コミュニティゲーム使い方ページを押す
 *
 * @property isDummyActivity ダミーアクティビティを表示させるかどうか
 */
@Keep
data class CommunityGameReleaseEvent(val icon_url: String,
                                     val short_name: String,
                                     val isDummyActivity: Boolean = false) : Serializable
