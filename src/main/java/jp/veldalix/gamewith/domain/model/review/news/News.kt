/*
 * Bundles one news entry's link, texts, thumbnail, update time and platforms into a parcelable
 * value; nested types wrap each string so that a title and a label can't be swapped.
 */
package jp.veldalix.gamewith.domain.model.review.news

import android.net.Uri
import android.os.Parcelable
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.ValueObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class News(
    val url: Uri,
    val title: Title,
    val label: Label,
    val thumbnail: Thumbnail,
    val updatedAt: Timestamp,
    val platforms: List<Platform>
) : ValueObject, Parcelable {
    @Parcelize
    data class Title(val value: String): ValueObject, Parcelable

    @Parcelize
    data class Label(val value: String): ValueObject, Parcelable

    /**
     * Two platforms are equal only when both id and label match.
     */
    @Parcelize
    data class Platform(val id: Int, val label: String) : ValueObject, Parcelable
}
