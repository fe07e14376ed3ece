/*
 * Holds one page of comments with its paging state, defaulting to an empty list and an empty page.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import androidx.annotation.Keep

@Keep
data class ListCommentResultEntity(
                     var comments: ArrayList<CommentEntity> = arrayListOf(),
                     var paging: PagingEntity= PagingEntity()
)
