/*
 * Parcelable list of notification entries, each holding wrapped text, a thumbnail and a general
 * android Uri, so links are not limited to official web page URLs.
 */
package jp.veldalix.gamewith.domain.model.walkthrough

import android.net.Uri
import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
class WalkthroughNotification(
        val items: List<Item>
) : ValueObject, Parcelable {
    @Parcelize
    class Item(
            val text: Text,
            val url: Uri,
            val thumbnail: Thumbnail
    ) : ValueObject, Parcelable {
        @Parcelize
        class Text(val value: String) : ValueObject, Parcelable
    }
}
