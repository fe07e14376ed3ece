/*
 * Holds the payload fields of a push notification, each with a default value, and classifies the
 * notification by comparing type against notify-type constants.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.common.Const

@Keep
data class PushContentEntity(
    val broadcast_id: Int = 0,
    val post_id: String = "",
    val type: String = "",
    val feed_key: String = "",
    val post_owner_id: String = "",
    val user_id: String = "",
    val comment_id: String = "",
    val url: String = ""
) : Serializable {

    /**
     * コメント通知かどうかの判定を行う。
     */
    fun isCommentType(): Boolean {
        // This is an exact, case-sensitive string comparison against the constant's type value, so
        // values differing only in case don't match.
        return type == Const.NotifyType.COMMENT.type
    }

    /**
     * リプライコメント通知かどうかの判定を行う。
     */
    fun isReplyCommentType(): Boolean {
        return type == Const.NotifyType.REPLY_COMMENT.type
    }
}
