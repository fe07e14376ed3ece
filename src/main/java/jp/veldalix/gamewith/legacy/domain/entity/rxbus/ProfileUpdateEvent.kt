/*
 * Serializable value holding only a class type, which defaults to MAIN when omitted.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const

@Keep
data class ProfileUpdateEvent(val classType: Const.ClassType = Const.ClassType.MAIN) : Serializable
