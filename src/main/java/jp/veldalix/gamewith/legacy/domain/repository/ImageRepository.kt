/*
 * Declares how images are loaded by URL, returning either a Bitmap or a Drawable.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.accounts.NetworkErrorException
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import java.io.IOException

interface ImageRepository {
    fun loadBitmap(url: String) : Bitmap

    /**
     * The declared exceptions matter only to Java callers, because Kotlin does not force anyone to
     * catch them.
     */
    @Throws(NetworkErrorException::class, IOException::class)
    fun loadDrawable(url: String) : Drawable
}
