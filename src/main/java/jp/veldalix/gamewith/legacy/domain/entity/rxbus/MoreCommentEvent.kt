/*
 * Serializable value holding a post id plus until and since comment ids, all required.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MoreCommentEvent(
        val post_id: String,
        val until_comment_id: String,
        val since_comment_id: String
) : Serializable
