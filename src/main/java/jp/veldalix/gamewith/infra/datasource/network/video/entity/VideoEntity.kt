/*
 * Plain video record with every field defaulted; toVideo converts it into the domain Video model.
 */
package jp.veldalix.gamewith.infra.datasource.network.video.entity

import androidx.annotation.Keep

import java.util.Date

import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.Timestamp
import jp.veldalix.gamewith.domain.model.video.Video

/**
 * Because every one of the twelve parameters has a default, Kotlin also generates a no-argument
 * constructor, which gives empty strings, an empty list and the current time.
 */
@Keep
data class VideoEntity(
    val gameTitle: String = "",
    val postedDate: Date = Date(),
    val relativeVideos: List<String> = listOf(),
    val squareThumbnailUrl: String = "",
    val verticalThumbnailUrl: String = "",
    val videoCategory: String = "",
    val videoDescription: String = "",
    val videoFormat: String = "",
    val videoId: String = "",
    val videoTitle: String = "",
    val youtubeUrl: String = "",
    val videoUrl: String = ""
) {

    /**
     * postedDate becomes epoch milliseconds through Date.time for Timestamp.fromMillis. Related
     * ids are mapped to Video.Id in their original order, and category is always the Category
     * variant of CategoryType.
     */
    fun toVideo(): Video =
        Video(
            gameTitle = Video.GameTitle(gameTitle),
            postedDate = Timestamp.fromMillis(postedDate.time),
            relativeVideos = relativeVideos.map { Video.Id(it) },
            squareThumbnail = squareThumbnailUrl.let { Thumbnail.fromString(it) },
            verticalThumbnail = verticalThumbnailUrl.let { Thumbnail.fromString(it) },
            category = Video.CategoryType.Category(
                value = videoCategory
            ),
            description = Video.Description(videoDescription),
            format = Video.Format(videoFormat),
            id = Video.Id(videoId),
            title = Video.Title(videoTitle),
            url = Video.Url(videoUrl)
        )
}
