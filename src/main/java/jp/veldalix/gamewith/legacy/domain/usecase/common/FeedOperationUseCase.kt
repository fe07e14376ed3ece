/*
 * Declares changes that are applied to feed and comment lists the caller already holds: favorites,
 * likes, replies, option events, native ad control and follow completion. The caller keeps its
 * list and uses the emitted index to locate the changed item.
 */
package jp.veldalix.gamewith.legacy.domain.usecase.common

import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Each operation updates the given list in place and emits the index of the changed item through a
 * Single, not as a direct return value.
 */
interface FeedOperationUseCase {
  fun updateFeedStatus(isFavorite: Boolean, id: String, item: ArrayList<FeedEntity>): Single<Int>
  /**
   * Unlike updateFeedStatus, this also takes comment_id, so the change is aimed at one comment
   * inside the feed identified by id.
   */
  fun updateFeedItem(isFavorite: Boolean, id: String, comment_id: String, item: ArrayList<FeedEntity>): Single<Int>
  /**
   * isCountUp is passed along with the reply, so the caller chooses whether this call raises a
   * count.
   */
  fun replyToComment(id: String, feedItem: CommentEntity, post_list: ArrayList<FeedEntity>, isCountUp: Boolean): Single<Int>
  fun updateFeedLike(isFavorite: Boolean, comment_id: String, item: ArrayList<CommentEntity>): Single<Int>
  fun applyOptionEvent(eventEntity: OptionEvent, comments: ArrayList<CommentEntity>): Single<Int>
  fun applyNativeAdControl(entity: NativeAdControlEntity, post_list: ArrayList<FeedEntity>): Single<Int>
  fun applyOptionEventToFeed(eventEntity: OptionEvent, post_list: ArrayList<FeedEntity>): Single<Int>
  /**
   * This is the only method here that returns an Observable rather than a Single, so it may emit
   * more than one index for post_list.
   */
  fun applyFollowComplete(entity: FollowCompleteEvent, post_list: ArrayList<FeedEntity>): Observable<Int>
  /**
   * Takes a single FeedEntity instead of a list, unlike applyFollowComplete above.
   */
  fun applyFollowCompleteToFeed(entity: FollowCompleteEvent, feedItem: FeedEntity): Single<Int>
  /**
   * Works on one FeedEntity with no list or id, so the emitted Int cannot be a position within a
   * caller's list.
   */
  fun setFeedFavorite(isFavorite: Boolean, item: FeedEntity): Single<Int>
}
