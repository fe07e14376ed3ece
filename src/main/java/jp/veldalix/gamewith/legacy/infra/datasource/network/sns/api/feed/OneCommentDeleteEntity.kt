/*
 * Wraps the outcome of deleting one comment: result is non-null and defaults to an empty message,
 * while error stays null unless one is set.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class OneCommentDeleteEntity(
    val result: OneCommentDeleteResultEntity = OneCommentDeleteResultEntity(),
    val error: CommonErrorEntity? = null
): Serializable
