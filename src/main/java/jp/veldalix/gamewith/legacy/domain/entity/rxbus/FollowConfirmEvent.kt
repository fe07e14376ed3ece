/*
 * Serializable follow record with a flag, target id and class type; only isDummyActivity may be
 * omitted, defaulting to false.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const

@Keep
data class FollowConfirmEvent(val isFollow: Boolean, val to_id: String, val classType: Const.ClassType, val isDummyActivity: Boolean = false) : Serializable
