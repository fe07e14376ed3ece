package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.ImageEntity

/**
 * コメント画像情報
 */
@Keep
data class CommentImageEntity(

        val origin_url: String = "",
        val thumbnail: ImageEntity = ImageEntity()
) : Serializable
