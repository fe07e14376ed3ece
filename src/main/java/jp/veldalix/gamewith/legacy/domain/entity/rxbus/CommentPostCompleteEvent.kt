package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity

/**
 * コメント投稿完了通知
 *
 */
@Keep
data class CommentPostCompleteEvent(val post_id: String,
                                    val entity: CommentEntity,
                                    val isCountUp: Boolean = true) : Serializable
