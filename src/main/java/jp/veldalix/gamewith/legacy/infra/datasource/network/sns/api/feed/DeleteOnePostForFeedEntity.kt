/*
 * Pairs a post-deletion result, which defaults to an empty result object, with a nullable error
 * that defaults to null.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class DeleteOnePostForFeedEntity(
    val result: DeleteOnePostForFeedResultEntity = DeleteOnePostForFeedResultEntity(),
    val error: CommonErrorEntity? = null
) : Serializable
