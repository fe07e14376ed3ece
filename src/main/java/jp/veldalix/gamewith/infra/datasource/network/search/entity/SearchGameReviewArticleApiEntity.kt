/*
 * Models a search response of review articles together with previous and next page links. Image
 * and paging links are parsed directly into Uri values.
 */
package jp.veldalix.gamewith.infra.datasource.network.search.entity

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchGameReviewArticleApiEntity(
    val result: List<ArticleEntity>,
    val paging: PagingEntity
) {
    @JsonClass(generateAdapter = true)
    data class ArticleEntity(
        val id: Int,
        val title: String,
        @Json(name = "updated_at")
        val updatedAt: Long,
        val url: String,
        val score: String,
        val image: ImageEntity
    ) {
        @JsonClass(generateAdapter = true)
        data class ImageEntity(
            val square: Uri? = null,
            val rectangle: Uri? = null
        )
    }

    @JsonClass(generateAdapter = true)
    data class PagingEntity(
        val prev: Uri?,
        val next: Uri?
    )
}
