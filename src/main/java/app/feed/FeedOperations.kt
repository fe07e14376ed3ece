/*
 * Applies like, comment, delete, ad-load and follow changes in place to feed and comment entities
 * the caller already holds. Each public method wraps a private helper in Single.create or
 * Observable.create and passes it through applyIoMain, so the mutation happens only on
 * subscription. Most helpers scan a caller-owned ArrayList for the first matching id, change that
 * item, emit its index so the caller can refresh that row, and stop. If nothing matches, those
 * helpers emit nothing, and the Single neither succeeds nor fails. The two helpers that take a
 * single entity always emit 0.
 */
package app.feed

import io.reactivex.ObservableEmitter
import io.reactivex.SingleEmitter
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.usecase.common.FeedOperationUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import io.reactivex.Observable
import io.reactivex.Single

class FeedOperations : FeedOperationUseCase {

    /*
     * setFeedFavorite
     * */
    private fun setLikeForFeed(isFavorite: Boolean, item: FeedEntity, subscriber: SingleEmitter<Int>) {
        // State changes only when the wanted like state differs, so applying the same state twice
        // leaves the counts alone. onSuccess(0) is signalled either way, since there is no list
        // index.
        if (isFavorite != item.post.is_liked) {
            Logger2.verbose("### 更新前 is_liked:[${item.post.is_liked}] like_count:[${item.post.like_count}] like_count_for_view:[${item.post.like_count}] ###")
            item.post.is_liked = isFavorite
            // 加算もしくは減算
            val likeCount = item.post.like_count + if (isFavorite) 1 else -1
            item.post.like_count = likeCount
            // like_count_for_view is one less than the total, floored at 0. Liking a post with
            // like_count 5 gives 6 and 5. Unliking one with 1 gives 0 and 0. Unliking at 0 gives
            // -1 and 0.
            item.post.like_count_for_view = if (likeCount > 0) likeCount - 1 else 0
            Logger2.verbose("### 更新後 is_liked:[${item.post.is_liked}] like_count:[${item.post.like_count}] like_count_for_view:[${item.post.like_count}] ###")
        }
        subscriber.onSuccess(0)
    }

    // ライクボタンの情報を更新
    override fun setFeedFavorite(isFavorite: Boolean, item: FeedEntity): Single<Int>
            = Single.create { setLikeForFeed(isFavorite, item, it) }.applyIoMain()

    /*
     * updateFeedStatus
     * */
    private fun setLikeForPost(list: ArrayList<FeedEntity>, id: String, isFavorite: Boolean, subscriber: SingleEmitter<Int>) {
        // Destructuring takes the sixth component of each FeedEntity as post. The first post whose
        // id matches is updated and its index emitted, and the return leaves any later post with
        // the same id untouched.
        list.forEachIndexed { index, (_, _, _, _, _, post) ->
            if (post.id == id) {
                if (isFavorite != post.is_liked) {
                    Logger2.verbose("### 更新前 is_liked:[${post.is_liked}] like_count:[${post.like_count}] like_count_for_view:[${post.like_count}] ###")
                    post.is_liked = isFavorite
                    // 加算もしくは減算
                    val likeCount = post.like_count + if (isFavorite) 1 else -1
                    post.like_count = likeCount
                    // Follows the same counting rule as setLikeForFeed: like_count 3 unliked gives
                    // 2, with a view count of 1.
                    post.like_count_for_view = if (likeCount > 0) likeCount - 1 else 0
                    Logger2.verbose("### 更新後 is_liked:[${post.is_liked}] like_count:[${post.like_count}] like_count_for_view:[${post.like_count}] ###")
                }
                // The index is emitted even when the state was already current, so the caller may
                // redraw an unchanged row.
                subscriber.onSuccess(index)
                return
            }
        }
    }

    override fun updateFeedStatus(isFavorite: Boolean, id: String, item: ArrayList<FeedEntity>): Single<Int>
            = Single.create { setLikeForPost(item, id, isFavorite, it) }.applyIoMain()


    // 最新コメントのいいねを更新
    /*
     * updateFeedItem
     * */
    private fun setLikeForRecentComment(item: ArrayList<FeedEntity>, id: String, comment_id: String, isFavorite: Boolean, subscriber: SingleEmitter<Int>) {
        item.forEachIndexed { index, (_, _, _, _, _, post) ->
            if (post.id == id) {
                // A post whose recent comment has another id is skipped and the scan goes on. The
                // Single therefore succeeds only when the matching post's recent comment is the
                // one being liked.
                if (post.recent_comment.id == comment_id) {
                    // 値が違う場合は更新
                    if (isFavorite != post.recent_comment.is_liked) {
                        Logger2.verbose("### setLikeForRecentComment 更新前 is_liked:[${post.recent_comment.is_liked}] like_count:[${post.recent_comment.like_count}] ###")
                        post.recent_comment.is_liked = isFavorite
                        // Unlike posts, comments keep a single like_count, with no view
                        // counterpart and no floor at zero.
                        post.recent_comment.like_count = post.recent_comment.like_count + if (isFavorite) 1 else -1
                        Logger2.verbose("### setLikeForRecentComment 更新後 is_liked:[${post.recent_comment.is_liked}] like_count:[${post.recent_comment.like_count}] ###")
                    }

                    subscriber.onSuccess(index)
                    return
                }
            }
        }
    }

    override fun updateFeedItem(isFavorite: Boolean, id: String, comment_id: String, item: ArrayList<FeedEntity>): Single<Int>
            = Single.create { setLikeForRecentComment(item, id, comment_id, isFavorite, it) }.applyIoMain()



    /*
     * updateFeedLike
     * */
    private fun setLikeForComment(comments: ArrayList<CommentEntity>, comment_id: String, isFavorite: Boolean, subscriber: SingleEmitter<Int>) {
        // Works on a plain comment list rather than on feed posts. Matching, emission and counting
        // follow setLikeForRecentComment.
        comments.forEachIndexed { index, comment ->
            if (comment.id == comment_id) {
                // 値が違う場合は更新
                if (isFavorite != comment.is_liked) {
                    Logger2.verbose("### setLikeForComment 更新前 is_liked:[${comment.is_liked}] like_count:[${comment.like_count}] ###")
                    comment.is_liked = isFavorite
                    comment.like_count = comment.like_count + if (isFavorite) 1 else -1
                    Logger2.verbose("### setLikeForComment 更新後 is_liked:[${comment.is_liked}] like_count:[${comment.like_count}] ###")
                }
                subscriber.onSuccess(index)
                return
            }
        }
    }

    // コメント一覧のいいねを更新
    override fun updateFeedLike(isFavorite: Boolean, comment_id: String, item: ArrayList<CommentEntity>): Single<Int>
            = Single.create { setLikeForComment(item, comment_id, isFavorite, it) }.applyIoMain()


    /*
     * replyToComment
     * */
    private fun addRecentComment(post_list: ArrayList<FeedEntity>, id: String, feedItem: CommentEntity, isCountUp: Boolean, subscriber: SingleEmitter<Int>) {
        post_list.forEachIndexed { index, (_, _, _, _, _, post) ->
            if (post.id == id) {
                // The new comment always replaces recent_comment, even when isCountUp is false; in
                // that case the counts stay as they are.
                post.recent_comment = feedItem
                // isCountUpの場合はcomment_countを+1する
                if (isCountUp) {
                    post.comment_count = post.comment_count + 1
                    // comment_count_for_view grows only when it is already positive. A view count
                    // of 0 stays 0 while comment_count goes from, say, 4 to 5.
                    if (post.comment_count_for_view > 0)
                        post.comment_count_for_view = post.comment_count_for_view + 1
                }
                subscriber.onSuccess(index)
                return
            }
        }
    }

    // 投稿へのコメント追加
    override fun replyToComment(id: String, feedItem: CommentEntity, post_list: ArrayList<FeedEntity>, isCountUp: Boolean): Single<Int>
            = Single.create { addRecentComment(post_list, id, feedItem, isCountUp, it) }.applyIoMain()

    /*
     * applyOptionEventToFeed
     * */
    private fun deleteRecentComment(post_list: ArrayList<FeedEntity>, eventEntity: OptionEvent, subscriber: SingleEmitter<Int>) {
        post_list.forEachIndexed { index, (_, _, _, _, _, post) ->
            if (post.id == eventEntity.post_id) {
                // Only the post's current recent comment can be removed here. It is replaced by an
                // empty CommentEntity() and comment_count drops by one, e.g. 3 to 2, while
                // comment_count_for_view is not touched.
                if (post.recent_comment.id == eventEntity.comment_id) {
                    post.comment_count = post.comment_count -1
                    post.recent_comment = CommentEntity()
                    subscriber.onSuccess(index)
                    return
                }
            }
        }
    }

    // コメントを削除
    override fun applyOptionEvent(eventEntity: OptionEvent, comments: ArrayList<CommentEntity>): Single<Int>
            = Single.create { removeComment(comments, eventEntity, it) }.applyIoMain()


    /*
     * applyOptionEvent
     * */
    private fun removeComment(comments: ArrayList<CommentEntity>, item: OptionEvent, subscriber: SingleEmitter<Int>) {
        // Destructuring takes the first component of each CommentEntity as id. The matching
        // comment is removed from the caller's list and its former index emitted. Returning right
        // after removeAt ends the iteration before it goes on over the shortened list.
        comments.forEachIndexed { index, (id) ->
            if (id == item.comment_id) {
                comments.removeAt(index)
                subscriber.onSuccess(index)
                return
            }
        }
    }

    // タイムラインの投稿または最新コメントを削除
    override fun applyOptionEventToFeed(eventEntity: OptionEvent, post_list: ArrayList<FeedEntity>): Single<Int> {
        // sheetType FEED removes the whole post from the list. Any other type only clears that
        // post's recent comment.
        return if (eventEntity.sheetType == Const.FeedOrCommentType.FEED)
            Single.create { removeFeed(post_list, eventEntity, it) }.applyIoMain()
        else
            Single.create { deleteRecentComment(post_list, eventEntity, it) }.applyIoMain()
    }

    /*
     * applyOptionEventToFeed
     * */
    private fun removeFeed(post_list: ArrayList<FeedEntity>, eventEntity: OptionEvent, subscriber: SingleEmitter<Int>) {
        post_list.forEachIndexed { index, (_, _, _, _, _, post) ->
            if (post.id == eventEntity.post_id) {
                // The emitted index is where the post stood before removal, i.e. the row that
                // disappeared.
                post_list.removeAt(index)
                subscriber.onSuccess(index)
                return
            }
        }
    }

    /*
     * applyNativeAdControl
     * */

    private fun setNativeAdView(post_list: ArrayList<FeedEntity>, entity: NativeAdControlEntity, subscriber: SingleEmitter<Int>) {
        post_list.forEachIndexed { index, feedEntity: FeedEntity ->
            if (feedEntity.feed_key == entity.id) {

                Logger2.verbose("### setNativeAdView feed.feed_key == entity.id index:[$index] ###")

                // Besides emitting the index, this marks the passed NativeAdControlEntity as
                // LOADED, so the caller's entity changes too.
                entity.status = Const.NativeAdLoadStatusType.LOADED
                subscriber.onSuccess(index)
                return
            }
        }
    }

    // フィード画面のNativeAdViewを制御する
    override fun applyNativeAdControl(entity: NativeAdControlEntity, post_list: ArrayList<FeedEntity>): Single<Int> {
        return Single.create { setNativeAdView(post_list, entity, it) }.applyIoMain()
    }

    /*
     * applyFollowComplete
     * */
    private fun updateFollowStatus(post_list: ArrayList<FeedEntity>, entity: FollowCompleteEvent, subscriber: ObservableEmitter<Int>) {
        // Unlike the other helpers, this scans the whole list, emits every changed index through
        // an Observable and then completes. One follow event can therefore refresh several rows.
        post_list.forEachIndexed { index, feedEntity ->
            val (insertionType, _, _, _, _, post, insertionContent) = feedEntity

            // Only insertion items of the recommend kind are checked through their recommended
            // users. Every other item, including other insertion kinds, is checked by its post's
            // author.
            if (insertionType == Const.FeedInsertionType.INSERTION_FEED.feedInsertionType  && insertionContent.insertion_type_id == Const.FeedInsertionType.RECOMMEND_INSERTION.feedInsertionType) {
                insertionContent.insertion.recommend.users.forEach {user ->
                    if (user.basics.id == entity.event.to_id) {
                        if (user.is_follow != entity.event.isFollow) {
                            user.is_follow = entity.event.isFollow
                            // onNext is skipped once the subscriber has disposed, but the entities
                            // are still updated and the scan still runs to the end.
                            if (!subscriber.isDisposed) {
                                subscriber.onNext(index)
                            }
                        }
                    }
                }
            } else {
                if (post.user.id == entity.event.to_id) {
                    if (post.is_follow != entity.event.isFollow) {
                        post.is_follow = entity.event.isFollow
                        if (!subscriber.isDisposed) {
                            subscriber.onNext(index)
                        }
                    }
                }
            }
        }
        // onComplete is reached even when nothing changed, so an empty or unaffected list yields
        // an Observable with no items.
        subscriber.onComplete()
    }

    override fun applyFollowComplete(entity: FollowCompleteEvent, post_list: ArrayList<FeedEntity>): Observable<Int>
            = Observable.create { updateFollowStatus(post_list, entity, it) }.applyIoMain()


    /*
     * applyFollowCompleteToFeed
     * */
    private fun setFollowForFeed(item: FeedEntity, entity: FollowCompleteEvent, subscriber: SingleEmitter<Int>) {
        // Checks only this one post's author, and always emits 0 whether or not the author matched
        // or the follow state changed.
        if (item.post.user.id == entity.event.to_id) {
            if (item.post.is_follow != entity.event.isFollow) {
                item.post.is_follow = entity.event.isFollow
            }
        }
        subscriber.onSuccess(0)
    }

    // フォロー情報を更新
    override fun applyFollowCompleteToFeed(entity: FollowCompleteEvent, feedItem: FeedEntity): Single<Int> {
        return Single.create { setFollowForFeed(feedItem, entity, it) }.applyIoMain()
    }
}
