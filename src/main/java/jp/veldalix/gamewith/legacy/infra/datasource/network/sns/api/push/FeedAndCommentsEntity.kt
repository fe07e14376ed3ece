/*
 * Wraps a response holding one feed with its comments and paging, next to an optional
 * CommonErrorEntity error, in the same result and error shape.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Keep
data class FeedAndCommentsEntity(
    val result: FeedAndCommentsResultEntity = FeedAndCommentsResultEntity(),
    val error: CommonErrorEntity? = null
) : Serializable
