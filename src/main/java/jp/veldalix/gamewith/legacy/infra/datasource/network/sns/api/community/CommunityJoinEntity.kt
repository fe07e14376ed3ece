package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * コミュニティ参加レスポンス
 */
@Keep
data class CommunityJoinEntity(
        val result: CommunityJoinResultEntity = CommunityJoinResultEntity(),
        val error: CommonErrorEntity? = null
) : Serializable
