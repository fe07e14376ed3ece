/*
 * Holds the topics list of a news JSON response and turns each topic into the domain News model.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.review.news.News

@JsonClass(generateAdapter = true)
data class NewsEntity(
        val topics: List<TopicEntity>
) {
    @JsonClass(generateAdapter = true)
    data class TopicEntity(
            val url: String,
            val title: String,
            val label: String,
            @Json(name = "thumbnail_image_url") val thumbnailImageUrl: String,
            @Json(name = "updated_at") val updatedAt: Long,
            val platforms: List<PlatformEntity>
    ) {
        /**
         * Maps raw strings and numbers into domain types: url goes through Uri.parse, title and
         * label into News wrappers, the thumbnail URL through Thumbnail.fromString, updated_at as
         * seconds into a Timestamp, and each platform entry through its toPlatform.
         */
        fun toNews(): News = News(
                url = Uri.parse(url),
                title = News.Title(title),
                label = News.Label(label),
                thumbnail = Thumbnail.fromString(thumbnailImageUrl),
                updatedAt = Timestamp.fromSeconds(updatedAt),
                platforms = platforms.map { it.toPlatform() }
        )
    }
}
