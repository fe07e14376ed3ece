/*
 * Presenter for the SNS feed screen: it relays events from the app-wide Bus to its fragment and
 * turns SnsUseCase results into fragment callbacks. attachView must run first, because it sets the
 * fragment that every subscriber and load callback writes to, and it registers the Bus
 * subscriptions. Feed loads pick the community or the general feed from gameId and isGlobal, and a
 * new feed load cancels the one still running. All load subscriptions share one
 * CompositeDisposable, and release tears it and the Bus registrations down together.
 */
package jp.veldalix.gamewith.presentation.screen.sns.feed

import android.annotation.SuppressLint
import app.api.SnsErrorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.common.Const.LoadType
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommentPostCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeForCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeForFeedEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.NativeAdEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionUpdateEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.PostCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ReadErrorContinueListEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.SnsUpdateEvent
import jp.veldalix.gamewith.legacy.domain.usecase.sns.SnsUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.UserTutorialEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker

class SnsFeedPresenter (private val snsUseCase: SnsUseCase) : BaseMarker() {
    /**
     * Set only by attachView; any Bus event or load result arriving before that throws
     * UninitializedPropertyAccessException when the fragment is touched.
     */
    private lateinit var fragment: SnsFeedFragment
    private val disposables = CompositeDisposable()
    /**
     * Empty means no game is selected, so loadFeed always uses the general feed list until
     * setGameId supplies an id.
     */
    private var gameId: String = ""
    /**
     * Most recent feed request only; tutorial and profile loads are not tracked here, so a new
     * feed load never cancels them.
     */
    private var loadDisposable: Disposable? = null

    private fun setEventRegister() {
        //プレゼンターのイベント登録
        Bus.subject.ofType(PostCompleteEvent::class.java).subscribe { result: PostCompleteEvent ->
            //投稿完了後のイベント
            fragment.onPostCompleted(result)
        }.addToBus(this)

        Bus.subject.ofType(LikeForFeedEvent::class.java).subscribe { result: LikeForFeedEvent ->
            //いいね状態変更イベント
            fragment.updatePostLike(result.isLike, result.post_id)
        }.addToBus(this)

        Bus.subject.ofType(LikeForCommentEvent::class.java).subscribe { result: LikeForCommentEvent ->
            //コメントのいいね状態変更イベント
            fragment.updateCommentLike(result.isLike, result.post_id, result.comment_id)
        }.addToBus(this)

        Bus.subject.ofType(CommentPostCompleteEvent::class.java).subscribe { result ->
            //コメント投稿完了後のイベント
            fragment.updateComment(result.post_id, result.entity, result.isCountUp)
        }.addToBus(this)

        // The is_mine flag on the option picks the callback: the user's own option goes to
        // onOptionChanged, anyone else's to onOptionUpdated.
        Bus.subject.ofType(OptionUpdateEvent::class.java).subscribe { result ->
            //オプション更新後のイベント
            if (result.option.is_mine) {
                fragment.onOptionChanged(result.option)
            } else {
                fragment.onOptionUpdated(result.option)
            }
        }.addToBus(this)

        // Ads for other class types are ignored, and a null entity makes the comparison false, so
        // onNativeAdLoaded never receives null here.
        Bus.subject.ofType(NativeAdEvent::class.java).subscribe { result ->
            //ネイティブ広告ロード完了後のイベント
            if (result.entity?.classType == Const.ClassType.MAIN) {
                fragment.onNativeAdLoaded(result.entity)
            }
        }.addToBus(this)

        Bus.subject.ofType(FollowCompleteEvent::class.java).subscribe { result ->
            //フォロー実行後に呼ばれるイベント
            fragment.onFollowCompleted(result)
        }.addToBus(this)

        // Retry request from an error row; only MAIN events reach this fragment, passing on the
        // event's load type and continue-click flag.
        Bus.subject.ofType(ReadErrorContinueListEvent::class.java).subscribe {
            if (it.classType == Const.ClassType.MAIN) {
                fragment.loadFeeds(it.type, it.isContinueClick)
            }
        }.addToBus(this)

        // Reloads the tutorial in check-only mode, so the result goes to checkTutorial rather than
        // onTutorialLoaded.
        Bus.subject.ofType(SnsUpdateEvent::class.java).subscribe {
            Logger2.verbose("### プロフィールまたはチュートリアル画面を経由したのでチュートリアル情報をチェックする ###")
            loadTutorial(LoadType.REFRESH, true)
        }.addToBus(this)
    }

    fun attachView(view: Any?) {
        // A view that is not an SnsFeedFragment, including null, fails the cast with an exception;
        // each call also registers a fresh set of Bus subscriptions.
        fragment = view as SnsFeedFragment
        setEventRegister()
    }

    fun release() {
        // Uses this presenter as the key, matching the addToBus(this) calls in setEventRegister.
        Bus.unregister(this)
        // A disposed CompositeDisposable disposes anything added later, so loads started after
        // release never deliver results.
        disposables.dispose()
    }

    fun setGameId(gameId: String) {
        this.gameId = gameId
    }

    fun loadFeed(started_at: String, loadType: LoadType, isRefresh: Boolean, isGlobal: Boolean) {
        // Cancels the pending feed request so an older response cannot reach the fragment after a
        // newer load has begun.
        loadDisposable?.dispose()
        // For example, gameId "123" with isGlobal false loads the community feed, while isGlobal
        // true or an empty gameId loads the general list.
        if (gameId.isNotEmpty() && !isGlobal) {
            loadCommunityFeed(started_at, loadType, isRefresh)
        } else {
            loadFeeds(started_at, loadType, isRefresh)
        }
    }

    private fun loadCommunityFeed(
            startedAt: String,
            loadType: LoadType,
            isRefresh: Boolean
    ) {
        val disposable = snsUseCase.getCommunityFeedList(gameId, startedAt)
                .subscribe {
                    // Errors go first to the shared handler; the fragment shows the error only
                    // when that handler returns false.
                    if (it.error != null) {
                        Logger2.verbose("### コミュニティフィード一覧の取得失敗 type:[$loadType] [${it.error}] ###")
                        if (!SnsErrorHandler.handleCommonError(it.error)) {
                            fragment.showError(it.error, loadType, isRefresh)
                        }
                    } else {
                        // The paging cursor is the streamed_timestamp of the last feed in the
                        // page; an empty page passes null.
                        fragment.onFeedsLoaded(it.result.feeds, it.result.feeds.lastOrNull()?.streamed_timestamp, loadType)
                    }
                }
        loadDisposable = disposable
        disposables.add(disposable)
    }

    @SuppressLint("CheckResult")
    private fun loadFeeds(startedAt: String, loadType: LoadType, isRefresh: Boolean) {
        val disposable = snsUseCase.getFeedList(startedAt, gameId)
                .subscribe {
                    if (it.error != null) {
                        if (!SnsErrorHandler.handleCommonError(it.error)) {
                            Logger2.verbose("### 対象マイフィードの取得失敗:[${it.error}] ###")
                            fragment.showError(it.error, loadType, isRefresh)
                        }
                    } else {
                        // Unlike the community feed, the cursor here comes from the response's
                        // fetched_streamed_at, not from the last item.
                        fragment.onFeedsLoaded(it.result.feeds, it.result.fetched_streamed_at, loadType)
                    }
                }
        loadDisposable = disposable
        disposables.add(disposable)
    }

    @SuppressLint("CheckResult")
    fun loadTutorial(loadType: LoadType, isCheckOnly: Boolean = false) {
        disposables.add(snsUseCase.getTutorial()
                .subscribe {
                    if (it.error != null) {
                        if (!SnsErrorHandler.handleCommonError(it.error)) {
                            fragment.showError(it.error, loadType)
                        }
                    } else {
                        val tutorialEntity = it.result.user_tutorial
                        Logger2.verbose("### チュートリアル情報:[$tutorialEntity] ###")
                        // A missing user_tutorial becomes a default UserTutorialEntity, so neither
                        // fragment callback receives null.
                        if (isCheckOnly) {
                            fragment.checkTutorial(tutorialEntity ?: UserTutorialEntity())
                        } else {
                            fragment.onTutorialLoaded(tutorialEntity ?: UserTutorialEntity(), loadType)
                        }
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun loadUserProfile(loadType: LoadType, isUpdate: Boolean = false) {
        //ユーザープロフィールをロード
        disposables.add(snsUseCase.getUserProfile()
                .subscribe {
                    if (it.error != null) {
                        if (!SnsErrorHandler.handleCommonError(it.error)) {
                            fragment.showError(it.error, loadType)
                        }
                    } else {
                        // isUpdate picks the callback: onUserProfileUpdated gets only the result,
                        // while onUserProfileLoaded also gets the load type.
                        if (isUpdate) {
                            fragment.onUserProfileUpdated(it.result)
                        } else {
                            fragment.onUserProfileLoaded(it.result, loadType)
                        }
                    }
                })
    }
}
