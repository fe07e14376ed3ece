/*
 * Immutable serializable record of a feed and flags; classType is required, while feed defaults to
 * FeedEntity(), keyboard to true, and the other two flags to false.
 */
package jp.veldalix.gamewith.legacy.domain.entity.rxbus

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity

@Keep
data class DoCommentEvent(val feed: FeedEntity = FeedEntity(), val keyboard: Boolean = true, val isAllDisplay: Boolean = false, val isRecent: Boolean = false, val classType: Const.ClassType) : Serializable
