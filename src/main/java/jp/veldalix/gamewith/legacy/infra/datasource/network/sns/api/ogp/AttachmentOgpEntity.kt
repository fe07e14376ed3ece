/*
 * Holds one page's Open Graph title, description and image URL, each defaulting to an empty
 * string.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.ogp

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class AttachmentOgpEntity(
    val url: String = "",
    val og_title: String = "",
    val og_description: String = "",
    val og_image_url: String = ""
) : Serializable
