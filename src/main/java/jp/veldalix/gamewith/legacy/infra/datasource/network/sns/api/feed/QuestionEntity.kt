package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.ImageEntity

/**
 * 投稿
 */
@Keep
data class QuestionEntity(
    val id: String = "",
    val title: String = "",
    val body: String = "",
    val url: String = "",
    val image: ImageEntity = ImageEntity(),
    val game: GameEntity = GameEntity()
): Serializable
