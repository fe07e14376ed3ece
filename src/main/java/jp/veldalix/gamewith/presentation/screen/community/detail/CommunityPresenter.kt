/*
 * Presenter for the community detail screen. It loads the community detail, feed pages and the
 * user profile through CommunityUseCase and hands results or errors to the attached
 * CommunityFragment. It also listens on the app-wide Bus for like, comment, follow, join/exit,
 * option, ad and post events, and turns each one into either a use case call or a fragment update.
 * Request subscriptions go into one CompositeDisposable, and listeners are tied to the presenter
 * with addToBus, so detachView can clear both. Successful report, delete and follow calls post new
 * Bus events, which this presenter's own listeners route back to the fragment.
 */
package jp.veldalix.gamewith.presentation.screen.community.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.api.SnsErrorHandler
import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommentPostCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityDummyOptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityExitEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinUserEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowDoneEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeErrorEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeForCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeForFeedEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.NativeAdEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionUpdateEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.PostCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ProfileUpdateEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ReadErrorContinueListEvent
import jp.veldalix.gamewith.legacy.domain.usecase.community.CommunityUseCase
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker
import jp.veldalix.gamewith.presentation.screen.post.submit.OnePostActivity

/**
 * The context is used only to build the Intent for OnePostActivity. The tracking object is used
 * only by trackScreen.
 */
class CommunityPresenter(
    private val context: Context,
    private val communityUseCase: CommunityUseCase,
    private val tracking: Tracking
) : BaseMarker() {
    /**
     * Stays null until attachView, so every callback calls it with ?. and a result that arrives
     * with no fragment is dropped without notice.
     */
    private var fragment: CommunityFragment? = null
    /**
     * Holds only the use case request subscriptions; Bus listeners are tracked separately through
     * addToBus(this).
     */
    private val disposables = CompositeDisposable()

    /**
     * loadType is passed back unchanged in both the success and error callbacks, so the fragment
     * can tell which kind of load finished.
     */
    fun loadCommunityDetail(search_game_id: String, loadType: Const.LoadType) {
        Logger2.verbose("### getCommunityDetail search_game_id:[$search_game_id] ###")
        disposables.add(communityUseCase.getCommunityDetail(search_game_id).subscribe { entity ->
            when {
                entity.error != null -> {
                    // When handleCommonError returns true, the error counts as already dealt with
                    // and the fragment is not told; only a false return reaches onLoadError.
                    if (!SnsErrorHandler.handleCommonError(entity.error)) {
                        fragment?.onLoadError(entity.error, loadType)
                    }
                }
                else -> {
                    fragment?.onCommunityDetailLoaded(entity.result, loadType)
                }
            }
        })
    }

    /**
     * started_at is handed to the use case as given. isFeedLoading (default false) is forwarded
     * only to onLoadError, not to onFeedLoaded.
     */
    fun loadFeedList(
        search_game_id: String,
        started_at: String,
        type: Const.LoadType,
        isFeedLoading: Boolean = false
    ) {
        Logger2.verbose("### コミュニティフィード一覧 started_at:[$started_at] search_game_id:[$search_game_id] ###")
        disposables.add(
            communityUseCase.getCommunityFeedList(search_game_id, started_at).subscribe { entity ->
                when {
                    entity.error != null -> {
                        Logger2.verbose("### コミュニティフィード一覧の取得失敗 type:[${type}] [${entity.error}] ###")
                        if (!SnsErrorHandler.handleCommonError(entity.error)) {
                            fragment?.onLoadError(entity.error, type, isFeedLoading)
                        }
                    }
                    else -> {
                        fragment?.onFeedLoaded(entity.result, type)
                    }
                }
            })
    }

    /**
     * Only the profile part of the result reaches the fragment, through setUserProfile.
     */
    fun loadUserProfile(loadType: Const.LoadType) {
        disposables.add(communityUseCase.getUserProfile().subscribe { entity ->
            when {
                entity.error != null -> {
                    if (!SnsErrorHandler.handleCommonError(entity.error)) {
                        fragment?.onLoadError(entity.error, loadType)
                    }
                }
                else -> {
                    fragment?.setUserProfile(entity.result.profile, loadType)
                }
            }
        })
    }

    /**
     * The unchecked cast requires a CommunityFragment; a null or any other type throws before any
     * listener is registered. Each call registers the whole listener set again.
     */
    fun attachView(view: Any?) {
        fragment = view as CommunityFragment
        registerEventListeners()
    }

    /**
     * Unregistering removes every subscription added with addToBus(this). The fragment reference
     * itself is left in place.
     */
    fun detachView() {
        Bus.unregister(this)
        // clear() rather than dispose(): pending requests are dropped, but the composite stays
        // usable so requests started after a later attach still deliver a result.
        disposables.clear()
    }

    /**
     * On success this posts an OptionUpdateEvent built from the same event. This presenter's own
     * OptionUpdateEvent listener receives it and branches on is_mine.
     */
    private fun reportEvent(event: OptionEvent) {
        disposables.add(
            communityUseCase.report(
                event.report_source_id,
                event.report_source_type,
                event.report_source_path
            ).subscribe { entity ->
                when {
                    entity.error != null -> {
                        if (!SnsErrorHandler.handleCommonError(entity.error)) {
                            // A positive label of -1 means the dialog gets no positive button, as
                            // the named-argument call below also notes.
                            fragment?.showErrorDialog(
                                entity.error,
                                R.string.report_failed,
                                -1,
                                R.string.close
                            )
                        }
                    }
                    else -> {
                        Logger2.verbose("### Feed/コメント の通報が完了したのでViewを更新する ###")
                        Bus.post(OptionUpdateEvent(event))
                    }
                }
            })
    }

    /**
     * Every subscription is chained into addToBus(this), which is what lets detachView drop them
     * all with one Bus.unregister call.
     */
    private fun registerEventListeners() {
        // Unwraps the inner OptionEvent and sends it to handleOption, which either deletes or
        // reports.
        Bus.subject.ofType(CommunityDummyOptionEvent::class.java).subscribe {
            handleOption(it.event)
        }.addToBus(this)
        Bus.subject.ofType(PostCompleteEvent::class.java).subscribe {
            fragment?.onPostComplete(it)
        }.addToBus(this)
        Bus.subject.ofType(LikeForFeedEvent::class.java).subscribe {
            fragment?.onPostStateChanged(it.isLike, it.post_id)
        }.addToBus(this)
        Bus.subject.ofType(LikeForCommentEvent::class.java).subscribe {
            fragment?.onCommentStateChanged(
                isLike = it.isLike,
                post_id = it.post_id,
                comment_id = it.comment_id
            )
        }.addToBus(this)
        Bus.subject.ofType(CommentPostCompleteEvent::class.java).subscribe {
            fragment?.onCommentAdded(it.post_id, it.entity, it.isCountUp)
        }.addToBus(this)
        // Items with is_mine set go to onOptionEvent, others to onOptionVisibilityChanged. Because
        // handleOption deletes only own items and reports only others, a delete ends in the first
        // branch and a report in the second.
        Bus.subject.ofType(OptionUpdateEvent::class.java).subscribe {
            if (it.option.is_mine) {
                fragment?.onOptionEvent(options = it.option)
            } else {
                fragment?.onOptionVisibilityChanged(event = it.option)
            }
        }.addToBus(this)
        // Only entities whose classType is COMMUNITY reach the fragment. A null entity makes
        // classType null and falls through to the empty else branch.
        Bus.subject.ofType(NativeAdEvent::class.java).subscribe {
            when (it.entity?.classType) {
                Const.ClassType.COMMUNITY ->
                    fragment?.onNativeAdLoaded(it.entity)
                else -> { }
            }
        }.addToBus(this)
        // handleFollowConfirm posts this event after a successful follow or unfollow, so follow
        // results reach the view through this listener.
        Bus.subject.ofType(FollowCompleteEvent::class.java).subscribe {
            fragment?.onFollowComplete(event = it)
        }.addToBus(this)
        // Errors tagged with another class type are ignored here. The title depends on isLike:
        // like_failed when liking failed, release_like_failed when removing a like failed.
        Bus.subject.ofType(LikeErrorEvent::class.java).subscribe {
            when (it.classType) {
                Const.ClassType.COMMUNITY -> {
                    fragment?.showErrorDialog(
                        message = it.error,
                        title = if (it.isLike) R.string.like_failed else R.string.release_like_failed,
                        positiveLabel = -1, // nothing
                        negativeLabel = R.string.close
                    )
                }
                else -> { }
            }
        }.addToBus(this)
        // Forwards the load type and the isContinueClick flag to loadMore, but only for the
        // COMMUNITY class type.
        Bus.subject.ofType(
                ReadErrorContinueListEvent::class.java
        ).subscribe {
            when (it.classType) {
                Const.ClassType.COMMUNITY -> {
                    fragment?.loadMore(it.type, it.isContinueClick)
                }
                else -> { }
            }
        }.addToBus(this)
        // The event is ignored unless isRefresh is true; there is no partial update.
        Bus.subject.ofType(CommunityJoinUserEvent::class.java).subscribe {
            if (it.isRefresh) {
                fragment?.reload()
            }
        }.addToBus(this)
        // The whole event object is put under the "PostInitInfo" extra. The launch goes through
        // the fragment, so with no fragment attached nothing starts.
        Bus.subject.ofType(OnePostEvent::class.java).subscribe {
            if (it.classType == Const.ClassType.COMMUNITY) {
                val intent = Intent(context, OnePostActivity::class.java)
                intent.putExtra("PostInitInfo", it)
                fragment?.launchIntent(intent)
            }
        }.addToBus(this)
        Bus.subject.ofType(ProfileUpdateEvent::class.java).subscribe {
            Logger2.verbose("### プロフィールまたはチュートリアル画面を経由したのでリフレッシュ ###")
            fragment?.onRefresh()
        }.addToBus(this)
        // Join and exit requests arrive as Bus events, and this presenter runs the matching use
        // case call.
        Bus.subject.ofType(CommunityJoinEvent::class.java).subscribe {
            joinCommunity(it.search_game_id)
        }.addToBus(this)
        Bus.subject.ofType(CommunityExitEvent::class.java).subscribe {
            exitCommunity(it.search_game_id)
        }.addToBus(this)
        Bus.subject.ofType(FollowDoneEvent::class.java).subscribe {
            handleFollowConfirm(it.event)
        }.addToBus(this)
    }

    /**
     * isFollow chooses between follow and unfollow for to_id, and the error title differs between
     * the two. Either success posts a FollowCompleteEvent wrapping the original confirm event,
     * which the FollowCompleteEvent listener then passes to onFollowComplete.
     */
    private fun handleFollowConfirm(event: FollowConfirmEvent) {
        if (event.isFollow) {
            disposables.add(
                communityUseCase.follow(event.to_id).subscribe { result ->
                    when {
                        result.error != null -> {
                            if (!SnsErrorHandler.handleCommonError(result.error)) {
                                fragment?.showErrorDialog(
                                    result.error,
                                    R.string.follow_failed,
                                    -1,
                                    R.string.close
                                )
                            }
                        }
                        else -> {
                            Logger2.verbose("### フォローが正常にされたのでViewを更新する ###")
                            val entity = event
                            Bus.post(FollowCompleteEvent(event = entity))
                        }
                    }
                })
        } else {
            disposables.add(
                communityUseCase.unfollow(event.to_id).subscribe { result ->
                    when {
                        result.error != null -> {
                            if (!SnsErrorHandler.handleCommonError(result.error)) {
                                fragment?.showErrorDialog(
                                    result.error,
                                    R.string.follow_failed_cancel,
                                    -1,
                                    R.string.close
                                )
                            }
                        }
                        else -> {
                            Logger2.verbose("### フォローが正常に解除されたのでViewを更新する ###")
                            val entity = event
                            Bus.post(FollowCompleteEvent(event = entity))
                        }
                    }
                })
        }
    }

    /**
     * On success the fragment is marked as not registered first, and refreshIfActive runs after
     * that. Failures are logged before the common handler gets its turn.
     */
    private fun exitCommunity(searchGameId: String) {
        disposables.add(
            communityUseCase.exitCommunity(searchGameId).subscribe { result ->
                when {
                    result.error != null -> {
                        Logger2.verbose("### 対象のコミュニティの参加状態の解除に失敗:[${result.error}] ###")
                        if (!SnsErrorHandler.handleCommonError(result.error)) {
                            fragment?.showErrorDialog(
                                result.error,
                                R.string.community_exit_failed,
                                -1,
                                R.string.close
                            )
                        }
                    }
                    else -> {
                        fragment?.setProfileRegistered(false)
                        fragment?.refreshIfActive()
                    }
                }
            })
    }

    /**
     * Mirrors exitCommunity, with two differences: success sets the registered flag to true, and
     * failure uses the join-failed title.
     */
    private fun joinCommunity(searchGameId: String) {
        disposables.add(
            communityUseCase.joinCommunity(searchGameId).subscribe { result ->
                when {
                    result.error != null -> {
                        Logger2.verbose("### 対象のコミュニティに参加するに失敗:[${result.error}] ###")
                        if (!SnsErrorHandler.handleCommonError(result.error)) {
                            fragment?.showErrorDialog(
                                result.error,
                                R.string.community_join_failed,
                                -1,
                                R.string.close
                            )
                        }
                    }
                    else -> {
                        fragment?.setProfileRegistered(true)
                        fragment?.refreshIfActive()
                    }
                }
            })
    }

    /**
     * Own items (is_mine true) are deleted; anyone else's are reported.
     */
    private fun handleOption(event: OptionEvent) {
        if (event.is_mine) {
            deleteFeedOrComment(event)
        } else {
            reportEvent(event)
        }
    }

    /**
     * FEED deletes by post_id and COMMENT deletes by comment_id. Any other sheetType sends no
     * request and posts no event.
     */
    private fun deleteFeedOrComment(event: OptionEvent) {
        if (event.sheetType == Const.FeedOrCommentType.FEED) {
            disposables.add(communityUseCase.deletePost(event.post_id).subscribe { result ->
                when {
                    result.error != null -> {
                        if (!SnsErrorHandler.handleCommonError(result.error)) {
                            fragment?.showErrorDialog(
                                result.error,
                                R.string.delete_failed,
                                -1,
                                R.string.close
                            )
                        }
                    }
                    else -> {
                        Logger2.verbose("### Feedの削除完了 ###")
                        Bus.post(OptionUpdateEvent(event))
                    }
                }
            })
        } else if (event.sheetType == Const.FeedOrCommentType.COMMENT) {
            disposables.add(communityUseCase.deleteComment(event.comment_id).subscribe { result ->
                when {
                    result.error != null -> {
                        if (!SnsErrorHandler.handleCommonError(result.error)) {
                            fragment?.showErrorDialog(
                                result.error,
                                R.string.delete_failed,
                                -1,
                                R.string.close
                            )
                        }
                    }
                    else -> {
                        Logger2.verbose("### Commentの削除完了 ###")
                        Bus.post(OptionUpdateEvent(event))
                    }
                }
            })
        }
    }

    /**
     * Delegates straight to the screen tracker and does not depend on whether a fragment is
     * attached.
     */
    fun trackScreen(activity: Activity) {
        tracking.screenTracking.trackCommunityDetailScreen(activity)
    }
}
