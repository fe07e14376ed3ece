/*
 * Describes an image by URL, thumbnail URL, width and height, defaulting to empty strings and
 * zero.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ImageEntity(
        val url: String = "",
        val thumbnail_url: String = "",
        val width: Int = 0,
        val height: Int = 0
) : Serializable
