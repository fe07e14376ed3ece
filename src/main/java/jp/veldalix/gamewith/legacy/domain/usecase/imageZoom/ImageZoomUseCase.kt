/*
 * Wraps image loading for a zoom view in RxJava Single results, as either a Bitmap or a Drawable.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.imageZoom

import android.accounts.NetworkErrorException
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import io.reactivex.Single

interface ImageZoomUseCase {

    fun loadZoomBitmap(url: String): Single<Bitmap>

    /**
     * This declaration concerns only Java callers, because Kotlin does not enforce checked
     * exceptions.
     */
    @Throws(NetworkErrorException::class)
    fun loadZoomDrawable(url: String): Single<Drawable>

}
