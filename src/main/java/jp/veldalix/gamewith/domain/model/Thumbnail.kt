/*
 * Wraps a Uri as a parcelable value object; fromString turns an empty string into the shared empty
 * instance rather than parsing it.
 */
package jp.veldalix.gamewith.domain.model

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class Thumbnail(
    val value: Uri
) : ValueObject, Parcelable {
    companion object {
        val empty = Thumbnail(Uri.EMPTY)

        fun fromUri(uri: Uri) = Thumbnail(uri)

        fun fromString(uri: String): Thumbnail {
            if (uri.isEmpty()) return empty

            return fromUri(Uri.parse(uri))
        }
    }
}
