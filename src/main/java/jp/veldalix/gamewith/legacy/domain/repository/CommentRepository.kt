/*
 * Declares the comment operations on a feed: deleting, liking and unliking a comment, listing a
 * feed's comments and posting a new one. Every call is synchronous and returns a nullable entity,
 * so callers must handle a null result.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.ListCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentDeleteEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentPostEntity

interface CommentRepository {
    fun deleteComment(commentId: String): OneCommentDeleteEntity?

    fun deleteLikeForComment(commentId: String): DeleteLikeForCommentEntity?

    fun likeComment(feedId: String, commentId: String, createdAt: String): LikeForCommentEntity?

    fun fetchComments(feedId: String, limit: String, selectLimit: String): ListCommentEntity?

    fun postComment(feedId: String, body: String, selectId: String, remindDate: String, outChannels: String): OneCommentPostEntity?
}
