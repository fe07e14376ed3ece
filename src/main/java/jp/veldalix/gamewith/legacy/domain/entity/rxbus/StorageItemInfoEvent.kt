package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import storage.StorageImageEntity
import java.io.Serializable

/**
 * ストレージ拡張
 */
@Keep
data class StorageItemInfoEvent(val entity: StorageImageEntity = StorageImageEntity()) : Serializable
