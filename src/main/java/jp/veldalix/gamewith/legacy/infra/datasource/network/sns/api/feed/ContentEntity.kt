/*
 * Holds one content item as an immutable value whose every property has a default, so it can be
 * built with no arguments. Absent values fall back to empty strings, empty nested objects, an
 * empty image list, a rate of 0 and an attribute of "1". Being Serializable, it can be passed
 * whole only if its nested types are serializable too.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.ImageEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.MultipleImageEntity

@Keep
data class ContentEntity(
    val id: String = "",
    val publisher_name: String = "",
    val body: String = "",
    val youtube_id: String = "",
    val url: String = "",
    val image: ImageEntity = ImageEntity(),
    val ogp: OgpEntity = OgpEntity(),
    val game: GameEntity = GameEntity(),
    val attribute: String = "1",
    val release_date: String = "",
    val creative_image_url: String = "",
    val title: String = "",
    val topic_id: String = "",
    val topic_name: String = "",
    val rate: Int = 0,
    val question: QuestionEntity = QuestionEntity(),
    val imageLayoutId: String = "",
    val images: ArrayList<MultipleImageEntity> = ArrayList()
) : Serializable
