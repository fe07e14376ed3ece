/*
 * A recommended link that Moshi parses from JSON: title and url are required, while a missing
 * thumbnail_image_url leaves thumbnailImageUrl null.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendEntity(
    val title: String,
    val url: Uri,
    @Json(name = "thumbnail_image_url") val thumbnailImageUrl: Uri? = null
)
