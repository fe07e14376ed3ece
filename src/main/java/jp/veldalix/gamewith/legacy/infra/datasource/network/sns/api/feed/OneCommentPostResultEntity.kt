/*
 * Holds the comment returned after posting, defaulting to an empty CommentEntity.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class OneCommentPostResultEntity(
    val comment: CommentEntity= CommentEntity()
): Serializable
