/*
 * Serializable wrapper carrying one required OptionEvent, which is itself Serializable.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OptionUpdateEvent(val option: OptionEvent) : Serializable
