package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const

/**
 * フォロー更新のイベント
 */
@Keep
data class SnsUpdateEvent(val classType: Const.ClassType = Const.ClassType.MAIN) : Serializable
