/*
 * Exposes two storage operations through the multiple-images use case: a gallery display check
 * returned as a Single, and a storage clear passed straight to the repository.
 */
package app.gallery

import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.repository.StorageManageRepository
import jp.veldalix.gamewith.legacy.domain.usecase.multipleImages.MultipleImagesUseCase
import io.reactivex.Single

class GalleryImagesUseCaseImpl(
    private val storageManageRepository: StorageManageRepository
) : MultipleImagesUseCase {

    /**
     * fromCallable puts off the repository check until someone subscribes, and any exception it
     * throws reaches subscribers as an error.
     */
    override fun fetchGalleryImages(type: Const.GalleryDisplayType) = Single.fromCallable<Boolean> {
        storageManageRepository.canDisplayGallery(type)
    }.applyIoMain()

    override fun clearImages() {
        storageManageRepository.clearStorage()
    }
}
