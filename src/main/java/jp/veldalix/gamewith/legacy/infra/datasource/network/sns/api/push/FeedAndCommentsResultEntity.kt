/*
 * Groups one feed, its comment list and its paging data.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push

import androidx.annotation.Keep

import java.io.Serializable

import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.PagingEntity

/**
 * feed is val but comments and paging are var, so callers can replace the list or the paging on an
 * existing instance, though not the feed; each instance gets its own new empty list by default.
 */
@Keep
data class FeedAndCommentsResultEntity(
    val feed: FeedEntity = FeedEntity(),
    var comments: ArrayList<CommentEntity> = arrayListOf(),
    var paging: PagingEntity = PagingEntity()
) : Serializable
