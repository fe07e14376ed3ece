/*
 * Serializable event that carries a retry flag, which defaults to true when omitted.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HomeFoundationRetryEvent(val isRetry: Boolean = true): Serializable
