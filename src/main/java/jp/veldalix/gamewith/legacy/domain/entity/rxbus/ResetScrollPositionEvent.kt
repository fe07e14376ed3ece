package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const.ActivatedTabType

/**
 * タブごとのScrollPositionをリセットする
 */
@Keep
data class ResetScrollPositionEvent(val tabType: ActivatedTabType) : Serializable
