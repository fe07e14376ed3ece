/*
 * Serializable wrapper around an optional ad control entity, which is null when omitted.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity

@Keep
data class NativeAdEvent(val entity: NativeAdControlEntity? = null) : Serializable
