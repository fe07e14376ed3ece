package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const

/**
 * 再読み込み失敗のイベント
 */
@Keep
data class ReadErrorContinueListEvent(val classType: Const.ClassType,
                                      val type: Const.LoadType = Const.LoadType.RE_LOADING,
                                      val isContinueClick: Boolean = false) : Serializable
