/*
 * Declares fetching gallery images for a display type, emitted as an untyped Single, and clearing
 * images.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.multipleImages

import jp.veldalix.gamewith.legacy.common.Const
import io.reactivex.Single

interface MultipleImagesUseCase {
  fun fetchGalleryImages(galleryDisplayType: Const.GalleryDisplayType): Single<*>
  fun clearImages()
}
