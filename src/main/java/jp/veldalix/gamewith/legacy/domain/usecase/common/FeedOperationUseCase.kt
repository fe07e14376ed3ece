package jp.veldalix.gamewith.legacy.domain.usecase.common

import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Each operation takes the current feed list and emits the updated list through a Single, not as a
 * direct return value.
 */
interface FeedOperationUseCase {
  fun updateFeedStatus(isForce: Boolean, id: String, feed: ArrayList<FeedEntity>): Single<ArrayList<FeedEntity>>
  fun updateFeedItem(isForce: Boolean, id: String, id2: String, feed: ArrayList<FeedEntity>): Single<ArrayList<FeedEntity>>
  fun replyToComment(id: String, comment: CommentEntity, feed: ArrayList<FeedEntity>, anonymous: Boolean): Single<ArrayList<FeedEntity>>
  fun updateFeedLike(liked: Boolean, id: String, feed: ArrayList<FeedEntity>): Single<ArrayList<FeedEntity>>
  fun applyOptionEvent(optionEvent: OptionEvent, feed: ArrayList<FeedEntity>): Single<ArrayList<FeedEntity>>
  fun applyNativeAdControl(nativeAdControlEntity: NativeAdControlEntity, feed: ArrayList<FeedEntity>): Single<ArrayList<FeedEntity>>
  fun applyOptionEventToFeed(optionEvent: OptionEvent, feed: ArrayList<FeedEntity>): Single<ArrayList<FeedEntity>>
  /**
   * Unlike the other operations here, this one returns Observable rather than Single.
   */
  fun applyFollowComplete(followCompleteEvent: FollowCompleteEvent, feed: ArrayList<FeedEntity>): Observable<ArrayList<FeedEntity>>
  /**
   * Takes a single FeedEntity, not a list, yet still emits a list.
   */
  fun applyFollowCompleteToFeed(followCompleteEvent: FollowCompleteEvent, feed: FeedEntity): Single<ArrayList<FeedEntity>>
  fun setFeedFavorite(unfavorite: Boolean, feed: FeedEntity): Single<ArrayList<FeedEntity>>
}
