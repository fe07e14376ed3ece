package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.legacy.common.Const

/**
 * Declares clearing stored data and deciding whether a given gallery display type may be shown.
 */
interface StorageManageRepository {
    fun clearStorage()

    fun canDisplayGallery(type: Const.GalleryDisplayType): Boolean
}
