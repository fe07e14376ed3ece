/*
 * Serializable record holding only a post id, compared by value.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LatestCommentEvent(val post_id: String) : Serializable
