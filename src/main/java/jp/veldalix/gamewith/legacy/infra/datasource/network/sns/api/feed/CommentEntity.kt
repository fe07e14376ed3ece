package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

/**
 * フィード詳細のコメント情報
 */
@Keep
data class CommentEntity(
        val id: String = "",
        val feed_key: String = "",
        val post_id: String = "",
        val comment: String = "",
        val comment_time: String = "",
        val user: UserEntity = UserEntity(),
        val is_mine: Boolean = false,
        val report_source_type: String = "",
        var is_liked: Boolean = false,
        var like_count: Int = 0,
        val report_source_path: String = "",
        val image: CommentImageEntity = CommentImageEntity()
) : Serializable
