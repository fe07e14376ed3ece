/*
 * Models a comment-list response with a non-null result and an optional error; it does not
 * implement Serializable.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class ListCommentEntity(
    val result: ListCommentResultEntity = ListCommentResultEntity(),
    val error: CommonErrorEntity? = null
)
