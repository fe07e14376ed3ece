/*
 * Models one article search result: an id, a title, a link, two optional thumbnail sizes and an
 * update time, with its entity identity taken from articleId.
 */
package app.model.article

import android.net.Uri
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.ValueObject
import base.Entity
import base.Identifier

data class SearchArticle(
    val articleId: Int,
    val title: String,
    val url: Uri,
    val thumbnail: Thumbnail2,
    val updated: Timestamp
) : Entity() {

    /**
     * Built from articleId, so two results with the same articleId have equal itemIds.
     */
    override val itemId = ArticleId(articleId)

    data class ArticleId(override val value: Int) : Identifier() {
        // Prints as Id(value=5) rather than ArticleId(value=5).
        override fun toString() = "Id(value=$value)"
    }

    class Thumbnail2(val small: Uri?, val large: Uri?) : ValueObject
}
