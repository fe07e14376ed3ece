/*
 * Holds a walkthrough summary as a layout pattern plus a list of entries, each with a title,
 * source name and icon, link, thumbnail and publish time, all kept as value objects.
 */
package jp.veldalix.gamewith.domain.model.walkthrough

import android.net.Uri
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.ValueObject

data class WalkthroughSummary(
    val pattern: Pattern,
    val contents: List<Content>
): ValueObject {

    enum class Pattern {
        EYE_CATCH,
        SINGLE,
        TWO_COLUMN,
        LIST;

        companion object {
            /**
             * Only the exact lowercase strings "eye_catch", "single" and "two_column" map to their
             * patterns; any other value, such as "EYE_CATCH" in upper case, becomes LIST instead
             * of throwing.
             */
            fun fromValue(value: String): Pattern {
                return when (value) {
                    "eye_catch" -> EYE_CATCH
                    "single" -> SINGLE
                    "two_column" -> TWO_COLUMN
                    else -> LIST
                }
            }
        }
    }

    data class Content(
        val title: Title,
        val sourceName: SourceName,
        val sourceIconImageUrl: Uri,
        val url: Uri,
        val thumbnailImageUrl: Thumbnail,
        val publishedAt: Timestamp
    ) : ValueObject {

        data class Title(val value: String) : ValueObject
        data class SourceName(val value: String) : ValueObject
    }
}
