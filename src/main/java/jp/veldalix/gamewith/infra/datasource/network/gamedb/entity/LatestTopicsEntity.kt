/*
 * Describes the shape of the latest-topics JSON: an object holding a list of topics. Each topic
 * can be turned into a domain News item.
 */
package jp.veldalix.gamewith.infra.datasource.network.gamedb.entity

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.review.news.News

/**
 * Moshi finds the matching adapter by class name, here LatestTopicsEntityJsonAdapter in this
 * package.
 */
@JsonClass(generateAdapter = true)
data class LatestTopicsEntity(
        val topics: List<TopicEntity>
) {
    @JsonClass(generateAdapter = true)
    data class TopicEntity(
            val url: String,
            val title: String,
            val label: String,
            @Json(name = "thumbnail_image_url")
            val thumbnailImageUrl: String,
            @Json(name = "updated_at")
            val updatedAt: Long
    ) {
        /**
         * Parses url into a Uri, wraps title and label, and builds the thumbnail from its URL
         * string. It reads updated_at as seconds and passes an empty list as the final News
         * argument.
         */
        fun toNews() : News {
            return News(
                    Uri.parse(url),
                    News.Title(title),
                    News.Label(label),
                    Thumbnail.fromString(thumbnailImageUrl),
                    Timestamp.fromSeconds(updatedAt),
                    emptyList()
            )
        }
    }
}
