/*
 * Pairs a result built by its no-argument default with an error that stays null unless one is
 * given.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class DeleteLikeForFeedEntity(
    val result: DeleteLikeForFeedResultEntity = DeleteLikeForFeedResultEntity(),
    val error: CommonErrorEntity? = null
) : Serializable
