/*
 * The article ranking payload: a list of articles, each with a title, a URL, a thumbnail image URL
 * and an updated_at value held as a Long.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleRankingApiEntity(val articles: List<ArticleEntity>) {
    @JsonClass(generateAdapter = true)
    data class ArticleEntity(val title: String,
                             val url: String,
                             @Json(name = "thumbnail_image_url") val thumbnailImageUrl: String,
                             @Json(name = "updated_at") val updatedAt: Long)
}
