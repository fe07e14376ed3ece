package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity

/**
 * コメント投稿のイベント
 */
@Keep
data class ResponseCommentEvent(val feed: FeedEntity = FeedEntity(),
                                val comment: CommentEntity,
                                val classType: Const.ClassType) : Serializable
