/*
 * Serializable single flag; isUpdate is false when built without arguments.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GameTabUpdateEvent(val isUpdate: Boolean = false) : Serializable
