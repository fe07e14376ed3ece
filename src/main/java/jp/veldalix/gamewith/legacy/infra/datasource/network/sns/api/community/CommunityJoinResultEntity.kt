package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import androidx.annotation.Keep
import java.io.Serializable

/**
 * コミュニティ参加レスポンスの結果
 */
@Keep
data class CommunityJoinResultEntity(
        val message: String = ""
) : Serializable
