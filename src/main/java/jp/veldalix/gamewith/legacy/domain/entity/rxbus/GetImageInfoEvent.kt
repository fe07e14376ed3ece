/*
 * Serializable event with an index, a URL, a Const.ClassType and a web index. Only classType has
 * no default, so callers must always pass it.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import jp.veldalix.gamewith.legacy.common.Const
import java.io.Serializable

@Keep
data class GetImageInfoEvent(
        val index: Int = 0,
        val url: String = "", val classType: Const.ClassType,
        val webIndex: Int = 0
): Serializable
