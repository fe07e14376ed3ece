/*
 * Models the response to liking a feed item: a non-null result and an optional error that stays
 * null when none is given.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class LikeForFeedEntity(
    val result: LikeForFeedResultEntity = LikeForFeedResultEntity(),
    val error: CommonErrorEntity? = null
) : Serializable
