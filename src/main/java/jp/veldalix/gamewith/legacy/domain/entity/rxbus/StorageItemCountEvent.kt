/*
 * Serializable event carrying an item count, which defaults to zero.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StorageItemCountEvent(val itemCount: Int = 0) : Serializable
