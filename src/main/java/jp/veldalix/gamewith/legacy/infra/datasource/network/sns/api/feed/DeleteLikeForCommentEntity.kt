/*
 * Pairs a result that defaults to an empty message with an error that stays null unless one is
 * given.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import java.io.Serializable
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class DeleteLikeForCommentEntity(
        val result: DeleteLikeForCommentResultEntity = DeleteLikeForCommentResultEntity(),
        val error: CommonErrorEntity? = null
) : Serializable
