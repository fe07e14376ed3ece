package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

/**
 * フィードの個別表示
 */
@Keep
class PostEntity(
    val id: String = "",
    val type_id: String = "0",
    val is_mine: Boolean = false,
    var is_liked: Boolean = false,
    var is_follow: Boolean = false,
    val recent_liked_user_name: String = "",
    var recent_comment: CommentEntity = CommentEntity(),
    var like_count: Int = 0,
    var like_count_for_view: Int = 0,
    var comment_count: Int = 0,
    var comment_count_for_view: Int = 0,
    val report_source_type: String = "",
    val created_time: String = "",
    val user: UserEntity = UserEntity(),
    val feed_key: String = "",
    val search_game_id: String = "",
    val search_game_icon_url: String = "",
    val url: String = "",
    val report_source_path: String = "",
    val content: ContentEntity = ContentEntity()
) : Serializable
