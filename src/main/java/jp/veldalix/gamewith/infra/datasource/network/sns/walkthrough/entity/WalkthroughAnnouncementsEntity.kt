/*
 * Response model for announcements; every announcement field is non-null with no default, so each
 * must appear in the JSON.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalkthroughAnnouncementsEntity(
        val announcements: List<WalkthroughAnnouncementEntity>
) {

    @JsonClass(generateAdapter = true)
    data class WalkthroughAnnouncementEntity(
            val id: Int,
            @Json(name = "game_id") val gameId: Int,
            val title: String,
            @Json(name = "article_url") val articleUrl: String,
            @Json(name = "icon_url") val iconUrl: String,
            @Json(name = "updated_at") val updatedAt: Long
    )

}
