/*
 * Connects feed-related use case operations to whichever screens are bound. Each public method
 * subscribes to a use case stream that updates a caller-supplied list and emits the affected
 * position as an Int. A local observer then casts that value and tells the bound feed delegate,
 * post-detail delegate or community adapter to redraw or remove that row. bindView must run before
 * results arrive, since unbound views stay null and their updates are skipped. Every subscription
 * goes into one CompositeDisposable, which release disposes.
 */
package jp.veldalix.gamewith.presentation.screen

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.usecase.common.FeedOperationUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityFeedAdapter
import jp.veldalix.gamewith.presentation.screen.post.detail.PostDetailDelegate
import jp.veldalix.gamewith.presentation.screen.sns.feed.FeedScreenDelegate

/**
 * Feed関連のPresenter
 */
class FeedOperationPresenter(private val feedOperationUseCase: FeedOperationUseCase) : BaseMarker() {

    /**
     * Each slot holds at most one bound screen, and binding again of the same kind replaces it. A
     * slot that was never bound stays null, so the safe calls in the observers skip that screen.
     */
    private var feedView: FeedScreenDelegate? = null
    private var postDetailView: PostDetailDelegate? = null
    private var communityAdapter: CommunityFeedAdapter? = null

    /**
     * Collects every subscription made here so release can cancel any still pending. Once
     * disposed, RxJava disposes anything added later immediately, so operations called after
     * release update nothing.
     */
    private val disposables = CompositeDisposable()

    /**
     * BottomSheetでの操作後のイベントをコメント一覧に反映し、詳細画面を更新する
     */
    fun deleteComments(event: OptionEvent, comments : ArrayList<CommentEntity>) {

        // 削除完了後、詳細画面に対して削除イベントを投げる
        class DeleteCommentObserver : DisposableSingleObserver<Any>() {
            /**
             * The emitted position is shifted by one before reaching the detail screen, so a use
             * case result of 0 removes detail item 1.
             */
            fun notifyDeleted(position: Int) {
                // 詳細画面ではPositionを1つずらして渡す
                postDetailView?.removeItem(position + 1)
            }
            override fun onSuccess(t: Any) {
                // The use case's value is treated as a list position and must be an Int.
                notifyDeleted(t as Int)
            }

            /**
             * A failed stream leaves the detail screen unchanged.
             */
            override fun onError(e: Throwable) {
            }
        }

        // 更新された読み込み済みFeedsに対して画面を書き換える
        val disposable = feedOperationUseCase.applyOptionEvent(event, comments)
            .subscribeWith(
                DeleteCommentObserver()
            )
        // Kept until release, so a result that arrives after release is not delivered.
        disposables.add(disposable)
    }

    /**
     * 書き込み/返信のBottomSheetでの削除
     */
    fun deleteFeeds(event: OptionEvent, feeds : ArrayList<FeedEntity>) {

        // 1. 書き込みが削除されたケース
        if (event.sheetType == Const.FeedOrCommentType.FEED) {
            // A sheet type other than FEED or COMMENT matches neither branch, and no subscription
            // is made.
            Logger2.verbose("### View から Feedの削除開始 ###")

            class DeleteFeedObserver : DisposableSingleObserver<Any>() {
                // The same index goes to both the feed view and the community adapter, so a feed's
                // position must match in both lists. For example, a result of 4 removes row 4 from
                // each one that is bound.
                fun notifyDeleted(position: Int) {
                    // FeedもCommunityも同時に削除する
                    feedView?.removeItemAt(position)
                    communityAdapter?.removeFeedItem(position)
                }
                override fun onSuccess(t: Any) {
                    notifyDeleted(t as Int)
                }

                override fun onError(e: Throwable) {
                }
            }

            // 更新された読み込み済みFeedsに対して画面を書き換える
            val disposable = feedOperationUseCase.applyOptionEventToFeed(event, feeds)
                .subscribeWith(
                    DeleteFeedObserver()
                )
            disposables.add(disposable)
        }

        // 2. コメントが削除されたケース：
        else if (event.sheetType == Const.FeedOrCommentType.COMMENT) {
            Logger2.verbose("### View から Commentの削除開始 ###")

            class DeleteCommentFeedObserver : DisposableSingleObserver<Any>() {
                // Deleting a comment leaves its parent feed row in place, so that row is redrawn
                // with changeItemAt and notifyFeedItemChanged instead of being removed.
                fun notifyDeleted(position: Int) {
                    // FeedもCommunityも同時に更新する
                    feedView?.changeItemAt(position)
                    communityAdapter?.notifyFeedItemChanged(position)
                }
                override fun onSuccess(t: Any) {
                    notifyDeleted(t as Int)
                }

                override fun onError(e: Throwable) {
                }
            }

            // 更新された読み込み済みFeedsに対して画面を書き換える
            val disposable = feedOperationUseCase.applyOptionEventToFeed(event, feeds)
                .subscribeWith(
                    DeleteCommentFeedObserver()
                )
            disposables.add(disposable)
        }
    }

    // Viewを結びつける
    fun bindView(view: Any) {
        // Feed・Post詳細のDelegate、またはCommunityのAdapterと結びつける
        when (view) {
            is FeedScreenDelegate -> feedView = view
            is PostDetailDelegate -> postDetailView = view
            else -> communityAdapter = view as CommunityFeedAdapter
        }
    }

    // 購読を破棄する
    fun release() {
        // After this the presenter cannot start working subscriptions again, so it should be the
        // last call on it.
        disposables.dispose()
    }

    /**
     * コメントの状態を更新し、詳細画面のコメントを更新する
     */
    fun deleteCommentFromPost(isCancel : Boolean, comment_id: String, comments: ArrayList<CommentEntity>) {

        class DeleteCommentFromPostObserver : DisposableSingleObserver<Any>() {
            /**
             * The value from updateFeedLike is passed unshifted to the detail screen, unlike the
             * position used in deleteComments.
             */
            fun notifyDeleted(viewID: Int) {
                // 詳細画面のコメントを更新する
                postDetailView?.refreshCommentItem(viewID)
            }

            override fun onSuccess(t: Any) {
                notifyDeleted(t as Int)
            }

            override fun onError(e: Throwable) {
            }
        }

        // 更新された読み込み済みFeedsに対して画面を書き換える
        val disposable = feedOperationUseCase.updateFeedLike(isCancel, comment_id, comments)
            .subscribeWith(
                DeleteCommentFromPostObserver()
            )
        disposables.add(disposable)

    }

    /**
     * ポストの状態をFeedsに反映し、Feed・Community画面を更新する
     */
    fun deletePostFeeds(isCancel : Boolean, post_id: String, feeds: ArrayList<FeedEntity>) {

        // The result of updateFeedStatus reaches both the feed view and the community adapter, and
        // the post-detail screen is left alone.
        class DeleteFeedsFromPostObserver : DisposableSingleObserver<Any>() {
            fun notifyDeleted(viewID: Int) {
                // FeedもCommunityも、ポストを更新する
                feedView?.refreshFeedItem(viewID)
                communityAdapter?.updateFeedItem(viewID)
            }

            override fun onSuccess(t: Any) {
                notifyDeleted(t as Int)
            }

            override fun onError(e: Throwable) {
            }
        }

        // 更新された読み込み済みFeedsに対して画面を書き換える
        val disposable = feedOperationUseCase.updateFeedStatus(isCancel, post_id, feeds)
            .subscribeWith(
                DeleteFeedsFromPostObserver()
            )
        disposables.add(disposable)

    }

    /**
     * Feedの状態を更新し、詳細画面を更新する（Feed/Community画面は更新しない）
     */
    fun deleteFeed(isCancel : Boolean, feed: FeedEntity) {

        class DeleteFeedFromPostObserver : DisposableSingleObserver<Any>() {
            /**
             * Only the detail screen is refreshed here, because setFeedFavorite works on a single
             * feed rather than a loaded list.
             */
            fun notifyDeleted(viewID: Int) {
                // 詳細画面のポストを更新する
                postDetailView?.refreshFeedItem(viewID)
            }

            override fun onSuccess(t: Any) {
                notifyDeleted(t as Int)
            }

            override fun onError(e: Throwable) {
            }
        }

        // 更新された読み込み済みFeedに対して画面を書き換える
        val disposable = feedOperationUseCase.setFeedFavorite(isCancel, feed)
            .subscribeWith(
                DeleteFeedFromPostObserver()
            )
        disposables.add(disposable)

    }

    /**
     * コメントの状態をFeedsに反映し、Feed・Community画面のコメントを更新する
     */
    fun deleteCommentFromFeeds(isCancel : Boolean, post_id: String, comment_id: String, feeds: ArrayList<FeedEntity>) {

        class DeleteCommentFromFeedsObserver : DisposableSingleObserver<Any>() {
            /**
             * Only the comment part of the row is refreshed on both list screens, not the whole
             * feed item.
             */
            fun notifyDeleted(viewID: Int) {
                // FeedもCommunityも、Commentだけを更新する
                feedView?.refreshCommentItem(viewID)
                communityAdapter?.updateFeedItemWithRecentComment(viewID)
            }

            override fun onSuccess(t: Any) {
                notifyDeleted(t as Int)
            }

            override fun onError(e: Throwable) {
            }
        }

        // 更新された読み込み済みFeedsに対して画面を書き換える
        val disposable = feedOperationUseCase.updateFeedItem(isCancel, post_id, comment_id, feeds)
            .subscribeWith(
                DeleteCommentFromFeedsObserver()
            )
        disposables.add(disposable)

    }

    /**
     * NativeAdの制御情報をFeedsに反映し、ClassTypeに応じた画面を更新する
     */
    fun deleteNativeAd(entity: NativeAdControlEntity, feeds: ArrayList<FeedEntity>) {

        class DeleteNativeAdObserver : DisposableSingleObserver<Any>() {
            fun notifyDeleted(viewID: Int) {
                // The target screen is chosen by the ad's class type. For example, MAIN with a
                // result of 3 calls feedView.changeItemAt(3) and leaves the community adapter
                // alone. A class type other than MAIN or COMMUNITY refreshes nothing.
                if (entity.classType == Const.ClassType.MAIN) {
                    // FeedはFeedだけを更新する
                    feedView?.changeItemAt(viewID)
                } else if (entity.classType == Const.ClassType.COMMUNITY) {
                    // CommunityはCommunityだけを更新する
                    communityAdapter?.notifyFeedItemChanged(viewID)
                }
            }

            override fun onSuccess(t: Any) {
                notifyDeleted(t as Int)
            }

            override fun onError(e: Throwable) {
            }
        }

        // 更新された読み込み済みFeedsに対して画面を書き換える
        val disposable = feedOperationUseCase.applyNativeAdControl(entity, feeds)
            .subscribeWith(
                DeleteNativeAdObserver()
            )
        disposables.add(disposable)

    }

    /**
     * コメントをFeedsに反映し、Feed・Community画面をリアルタイム更新する
     */
    fun deleteComment(post_id: String, entity: CommentEntity, feeds : ArrayList<FeedEntity>, isIncrement : Boolean) {

        class DeleteCommentFromListObserver : DisposableSingleObserver<Any>() {
            /**
             * Both list screens redraw the whole row at the emitted position, whether the comment
             * count went up or down.
             */
            fun notifyDeleted(viewID: Int) {
                // FeedとCommunityの両方において更新する
                feedView?.changeItemAt(viewID)
                communityAdapter?.notifyFeedItemChanged(viewID)
            }

            override fun onSuccess(t: Any) {
                notifyDeleted(t as Int)
            }

            override fun onError(e: Throwable) {
            }
        }

        // 選択されたフィードをリアルタイム更新
        val disposable = feedOperationUseCase.replyToComment(post_id, entity, feeds, isIncrement)
            .subscribeWith(
                DeleteCommentFromListObserver()
            )
        disposables.add(disposable)

    }

    /**
     * フォロー完了をFeedsに反映し、Feed・Community画面を更新する
     */
    fun updateFeedsAfterFollow(event: FollowCompleteEvent, feeds : ArrayList<FeedEntity>) {

        // This is an Observable observer rather than a Single one, so applyFollowComplete may emit
        // several positions. Each onNext refreshes one row on both list screens, and completion
        // needs no extra work.
        class FollowCompleteFeedsObserver : DisposableObserver<Any>() {
            fun notifyDeleted(viewID: Int) {
                // FeedとCommunityの両方において更新する
                feedView?.refreshInsertionItem(viewID)
                communityAdapter?.refreshFeedItemInsertion(viewID)
            }

            override fun onNext(t: Any) {
                notifyDeleted(t as Int)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        }

        // No refresh happens until the use case emits, and an error stops the remaining positions.
        val disposable = feedOperationUseCase.applyFollowComplete(event, feeds)
            .subscribeWith(
                FollowCompleteFeedsObserver()
            )

        disposables.add(disposable)
    }

    /**
     * フォロー完了をFeedに反映し、詳細画面を更新する
     */
    fun updateFeedAfterFollow(event: FollowCompleteEvent, feed : FeedEntity) {

        class FollowCompleteFeedObserver : DisposableSingleObserver<Any>() {
            /**
             * Only the post-detail screen is updated, at the value emitted for this single feed.
             */
            fun notifyDeleted(viewID: Int) {
                // Post詳細内のフォロー操作を検知して更新する
                postDetailView?.refreshFeedItemAt(viewID)
            }

            override fun onSuccess(t: Any) {
                notifyDeleted(t as Int)
            }

            override fun onError(e: Throwable) {
            }
        }

        // 更新された読み込み済みFeedsに対して画面を書き換える
        val disposable = feedOperationUseCase.applyFollowCompleteToFeed(event, feed)
            .subscribeWith(
                FollowCompleteFeedObserver()
            )
        disposables.add(disposable)

    }

}
