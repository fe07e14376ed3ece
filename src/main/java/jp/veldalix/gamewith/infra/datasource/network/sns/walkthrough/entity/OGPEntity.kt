/*
 * Carries one required image URL, read from og_image_url as an Android Uri.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns.walkthrough.entity

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OGPEntity(
    @Json(name = "og_image_url")
    val ogImageUrl: Uri
)
