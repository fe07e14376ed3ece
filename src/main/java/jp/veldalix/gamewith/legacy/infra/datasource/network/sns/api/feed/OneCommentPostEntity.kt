/*
 * Wraps the outcome of posting one comment: result defaults to an empty comment, while error stays
 * null unless one is set.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class OneCommentPostEntity(
    val result: OneCommentPostResultEntity= OneCommentPostResultEntity(),
    val error: CommonErrorEntity? = null
): Serializable
