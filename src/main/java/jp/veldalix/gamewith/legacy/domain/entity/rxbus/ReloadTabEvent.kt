/*
 * Serializable event holding one reload flag that defaults to true.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ReloadTabEvent(val isReload: Boolean = true) : Serializable
