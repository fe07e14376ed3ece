/*
 * Immutable serializable value pairing a post id with its like flag.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LikeForFeedEvent(val isLike: Boolean, val post_id: String) : Serializable
