/*
 * Describes one feed item. Only type_id is mutable, and it defaults to "0"; the nested reaction,
 * post and content each default to a fresh empty object.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FeedEntity (
        var type_id: String = "0",
        val streamed_timestamp: String = "",
        val user_id: String = "",
        val feed_key: String = "",
        val reaction: ReactionEntity = ReactionEntity(),
        val post: PostEntity = PostEntity(),
        val content:InsertionContentEntity=InsertionContentEntity()
) : Serializable
