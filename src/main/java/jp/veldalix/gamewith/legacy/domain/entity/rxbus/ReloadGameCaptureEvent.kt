/*
 * Event value holding one reload flag, which is true unless set otherwise.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep

@Keep
data class ReloadGameCaptureEvent(val isReload: Boolean = true)
