/*
 * Describes the first-view JSON object, with @Json tying the snake_case keys to these properties.
 * Only announcement and recommends may be absent, and they fall back to null; every other property
 * has no default and is therefore required when parsing.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirstViewEntity(
    @Json(name = "webview_url") val webViewUrl: Uri,
    val ogp: OGPEntity,
    val title: String,
    @Json(name = "last_update") val lastUpdate: String,
    @Json(name = "last_update_timestamp") val lastUpdateTimestamp: Long,
    val author: String,
    val announcement: AnnouncementEntity? = null,
    val recommends: List<RecommendEntity>? = null,
    @Json(name = "comment_count") val commentCount: Int,
    @Json(name = "comment_anchor_id") val commentAnchorID: String
)
