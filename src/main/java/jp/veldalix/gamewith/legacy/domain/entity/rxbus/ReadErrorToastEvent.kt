package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const

/**
 * 読み込みエラーのイベント
 */
@Keep
data class ReadErrorToastEvent(val classType: Const.ClassType) : Serializable
