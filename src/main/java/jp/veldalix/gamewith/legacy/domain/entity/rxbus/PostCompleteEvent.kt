/*
 * Serializable value of a search game id and a feed entity, defaulting to an empty id and
 * FeedEntity().
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity

@Keep
data class PostCompleteEvent(val search_game_id: String = "", val feed: FeedEntity = FeedEntity()) : Serializable
