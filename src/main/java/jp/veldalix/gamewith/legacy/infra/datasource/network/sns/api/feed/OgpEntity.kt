/*
 * Carries a title, description, image and URL, each defaulting to empty, in a Serializable class.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.ImageEntity

@Keep
class OgpEntity(
    val title: String = "",
    val description: String = "",
    val image: ImageEntity= ImageEntity(),
    val url: String = ""
): Serializable
