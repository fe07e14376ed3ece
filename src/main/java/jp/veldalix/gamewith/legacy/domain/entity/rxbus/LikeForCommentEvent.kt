/*
 * Serializable like flag for one comment, keyed by post id and comment id.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LikeForCommentEvent(val isLike: Boolean, val post_id : String, val comment_id: String) : Serializable
