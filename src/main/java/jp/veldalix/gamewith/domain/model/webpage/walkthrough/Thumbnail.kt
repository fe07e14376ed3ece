/*
 * Holds an article thumbnail as a parcelable value: a checked Url, or one of the data-free
 * singletons Empty and None.
 */
package jp.veldalix.gamewith.domain.model.webpage.walkthrough

import android.net.Uri
import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.url.HttpUrl
import kotlinx.parcelize.Parcelize

@Parcelize
open class Thumbnail : Parcelable {

    @Parcelize
    class Url(override val httpUrl: Uri) : Thumbnail(), HttpUrl {
        companion object {
            fun isValid(source: Uri): Boolean = HttpUrl.isValid(source)
            /**
             * Returns null instead of throwing when HttpUrl.isValid rejects the source, so callers
             * of the factories must handle a missing Url.
             */
            fun create(source: Uri): Url? = if (isValid(source)) Url(source) else null
            fun createFromString(source: String): Url? = create(Uri.parse(source))

            fun String.toThumbnailUrl(): Url? = createFromString(this)
        }
    }

    @Parcelize
    object Empty : Thumbnail()

    @Parcelize
    object None : Thumbnail()
}
