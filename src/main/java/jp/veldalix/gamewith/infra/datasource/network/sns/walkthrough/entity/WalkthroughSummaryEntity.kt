/*
 * Describes the walkthrough summary JSON: an object whose content_blocks array holds blocks, each
 * with a layout_pattern string and a contents array of items. @Json maps snake_case keys, and keys
 * without it (contents, title, url) match the property name. Every property is non-null, so the
 * adapters reject null values and missing keys.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalkthroughSummaryEntity(

        @Json(name = "content_blocks")
        val contentBlocks: List<ContentBlockEntity>

) {

    @JsonClass(generateAdapter = true)
    data class ContentBlockEntity(

            @Json(name = "layout_pattern")
            val layoutPattern: String,

            val contents: List<Content>

    ) {

        @JsonClass(generateAdapter = true)
        data class Content(

                val title: String,

                @Json(name = "source_name")
                val sourceName: String,

                @Json(name = "source_icon_image_url")
                val sourceIconImageUrl: String,

                val url: String,

                @Json(name = "thumbnail_image_url")
                val thumbnailImageUrl: String,

                @Json(name = "published_at")
                val publishedAt: Long
        )
    }

}
