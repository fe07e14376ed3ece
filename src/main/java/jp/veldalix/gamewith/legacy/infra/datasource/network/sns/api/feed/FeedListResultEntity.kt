/*
 * Holds the fetched feed items, an empty list by default, alongside the fetched_streamed_at
 * string.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class FeedListResultEntity(
        val feeds: ArrayList<FeedEntity> = ArrayList(),
        val fetched_streamed_at: String = ""
) : Serializable
