/*
 * Wraps a feed-list response: a result that defaults to an empty list holder, plus a nullable
 * error that defaults to null.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class FeedListEntity(
        val result: FeedListResultEntity = FeedListResultEntity(),
        val error: CommonErrorEntity? = null
) : Serializable
