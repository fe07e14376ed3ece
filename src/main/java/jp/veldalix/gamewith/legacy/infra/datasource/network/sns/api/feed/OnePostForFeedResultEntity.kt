/*
 * Holds the single feed entry of a post result, defaulting to an empty FeedEntity.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class OnePostForFeedResultEntity(
    val feed: FeedEntity = FeedEntity()
): Serializable
