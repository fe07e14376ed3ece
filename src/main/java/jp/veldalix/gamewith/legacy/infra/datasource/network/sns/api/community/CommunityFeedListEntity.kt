package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * コミュニティ detail ロード feeds Entity
 *
 */
@Keep
data class CommunityFeedListEntity(
    val result: CommunityFeedListResultEntity = CommunityFeedListResultEntity(),
    val error: CommonErrorEntity? = null
): Serializable
