/*
 * Serializable event that carries a single Const.ClassType value and is retained by @Keep.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import jp.veldalix.gamewith.legacy.common.Const
import java.io.Serializable

@Keep
data class CallActivityEvent(val classType: Const.ClassType): Serializable
