/*
 * Wraps one feed post: result defaults to an empty FeedEntity, while error stays null unless one
 * is set.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class OnePostForFeedEntity(
    val result: OnePostForFeedResultEntity = OnePostForFeedResultEntity(),
    val error: CommonErrorEntity? = null
): Serializable
