/*
 * Immutable, parcelable menu model: an ordered list of entries, each pairing a wrapped title, an
 * official web page URL and a thumbnail, all nested types parcelable so the whole tree can be
 * parcelled.
 */
package jp.veldalix.gamewith.domain.model.walkthrough

import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.ValueObject
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import kotlinx.parcelize.Parcelize

@Parcelize
class GlobalMenu(
        val items: List<Item>
) : ValueObject, Parcelable {
    @Parcelize
    class Item(
            val text: Title,
            val url: OfficialWebPageUrl,
            val thumbnail: Thumbnail
    ) : ValueObject, Parcelable {
        @Parcelize
        class Title(val value: String) : ValueObject, Parcelable
    }

    /**
     * Declared empty; it only gives companion-object extension functions a target to attach to.
     */
    companion object
}
