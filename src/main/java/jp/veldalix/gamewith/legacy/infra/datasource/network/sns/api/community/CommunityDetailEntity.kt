package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * コミュニティ detail ロード Entity
 *
 */
@Keep
data class CommunityDetailEntity(
    val result: CommunityDetailResultEntity = CommunityDetailResultEntity(),
    val error: CommonErrorEntity? = null
): Serializable
