package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

/**
 * オプションを送信する
 *
 * @property event イベント種別
 */
@Keep
data class CommunityDummyOptionEvent(val event: OptionEvent) : Serializable
