package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.community

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

/**
 * コミュニティ exit Entity
 *
 */
@Keep
data class CommunityExitEntity(
    val result: CommunityExitResultEntity = CommunityExitResultEntity(),
    val error: CommonErrorEntity? = null
): Serializable
