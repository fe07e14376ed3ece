/*
 * Drives a post-detail screen by loading, paging and refreshing a post's comments, posting
 * comments and replies, and handling follow, delete, report and image-zoom actions. Each request
 * runs through PostDetailUseCase and is held in one CompositeDisposable. When a result arrives,
 * the presenter either updates the attached PostDetailActivity or posts a bus event that other
 * subscribers react to. attachView must be called before anything that touches the activity,
 * because it sets the view and subscribes to the bus. detachView undoes both steps. The presenter
 * also keeps a reply target and an image path, and postComment reads them and resets the reply
 * target.
 */
package jp.veldalix.gamewith.presentation.screen.post.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.api.SnsErrorHandler
import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.GameId
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.DoCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LatestCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeErrorEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeForCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeForFeedEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.MoreCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionUpdateEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ResponseCommentEvent
import jp.veldalix.gamewith.legacy.domain.usecase.postDetail.PostDetailUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityDummyActivity
import jp.veldalix.gamewith.presentation.screen.images.zoom.ImageZoomActivity

class PostDetailPresenter(
    private val context: Context,
    private val tracking: Tracking,
    private val postDetailUseCase: PostDetailUseCase
) : BaseMarker() {
    /**
     * Set only by attachView; any use before that throws, since the property is lateinit.
     */
    private lateinit var activity: PostDetailActivity
    /**
     * All use-case subscriptions are added here so that detachView can dispose them together; once
     * it is disposed, RxJava disposes anything added later straight away.
     */
    private val disposables = CompositeDisposable()
    /**
     * Image path sent with every postComment call; this class never clears it after a post, so
     * callers use clearPath.
     */
    private var path = ""
    /**
     * Reply target set by setCommentTarget; while it is non-empty, postComment sends the comment
     * as a reply to this id.
     */
    private var commentId = ""
    /**
     * Name used to build the reply prefix that postComment looks for in the text.
     */
    private var commentUserName = ""

    /**
     * @param until_comment_id コメントID
     * @param since_comment_id コメントID
     */
    private fun fetchComments(postId: String, until_comment_id: String, since_comment_id: String, isLastScroll: Boolean) {
        // The two ids pick the mode: both empty means a full load, until_comment_id means older
        // comments and since_comment_id means newer ones.
        Logger2.verbose("### postId:[$postId] until_comment_id:[$until_comment_id] since_comment_id:[$since_comment_id] isLastScroll:[$isLastScroll] ###")
        disposables.add(
            postDetailUseCase.fetchComments(postId, until_comment_id, since_comment_id).subscribe { entity ->
                if (entity.error != null) {
                    // When the common handler returns true, the error counts as handled and
                    // nothing else is shown; otherwise commenting is disabled and an error dialog
                    // is shown.
                    if (!SnsErrorHandler.handleCommonError(entity.error)) {
                        activity.setCommentInputEnabled(false)
                        activity.showErrorDialog(entity.error, R.string.post_detail_notice_title_comment_load_error, R.string.post_detail_notice_go_community_list, R.string.post_detail_notice_go_back_community_list)
                    }
                } else {
                    Logger2.verbose("### 取得したコメント一覧サイズ:[${entity.result.comments.size}] ###")
                    // Order matters when both ids are set: until_comment_id wins, so the result is
                    // appended as older comments and never used to update newer ones.
                    when {
                        until_comment_id.isEmpty() && since_comment_id.isEmpty() -> activity.showComments(entity.result, isLastScroll)
                        until_comment_id.isNotEmpty() -> activity.appendPreviousComments(postId, entity.result)
                        since_comment_id.isNotEmpty() -> activity.updateComments(postId, entity.result)
                    }
                }
            }
        )
    }

    /**
     * Bus subscriptions are tied to this presenter through addToBus and dropped by Bus.unregister
     * in detachView; calling attachView twice registers a second set. Handlers that check
     * classType react only to POST_DETAIL events, and the others react to every event of their
     * type.
     */
    private fun setEventRegister() {
        Bus.subject.ofType(CommunityEvent::class.java).subscribe { event ->
            if (event.classType == Const.ClassType.POST_DETAIL) {
                // A non-numeric game id yields null and nothing is launched; for example "12"
                // opens the community for GameId(12).
                event.search_game_id.toIntOrNull()?.let { id ->
                    val intent = CommunityDummyActivity.createIntent(context, GameId(id))
                    activity.launchIntent(intent)
                }
            }
        }.addToBus(this)

        Bus.subject.ofType(OptionEvent::class.java).subscribe { event ->
            if (event.classType == Const.ClassType.POST_DETAIL) {
                activity.showOptionSheet(event)
            }
        }.addToBus(this)

        Bus.subject.ofType(LikeForFeedEvent::class.java).subscribe { event ->
            activity.updateCommentState(event.isLike)
        }.addToBus(this)

        Bus.subject.ofType(LikeForCommentEvent::class.java).subscribe { event ->
            activity.updateLikeState(event.isLike, event.comment_id)
        }.addToBus(this)

        // Paging requests go through loadComments, so isLastScroll is always false here.
        Bus.subject.ofType(MoreCommentEvent::class.java).subscribe { event ->
            loadComments(event.post_id, event.until_comment_id, event.since_comment_id)
        }.addToBus(this)

        Bus.subject.ofType(LatestCommentEvent::class.java).subscribe { event ->
            Logger2.verbose("### 最新のコメントを読み込むをタップ ###")
            // Both ids are empty, so this reloads the full comment list through showComments with
            // isLastScroll set to true.
            fetchComments(event.post_id, "", "", true)
        }.addToBus(this)

        // Stores the reply target before the view shows it, so the next postComment sends a reply.
        Bus.subject.ofType(ResponseCommentEvent::class.java).subscribe { event ->
            setCommentTarget(event.comment)
            activity.showReplyTo(event.comment)
        }.addToBus(this)

        Bus.subject.ofType(DoCommentEvent::class.java).subscribe { event ->
            if (event.classType == Const.ClassType.POST_DETAIL) {
                activity.toggleKeyboardState(event.keyboard)
            }
        }.addToBus(this)

        Bus.subject.ofType(ImageZoomEvent::class.java).subscribe { event ->
            if (event.classType == Const.ClassType.POST_DETAIL) {
                val intent = Intent(context, ImageZoomActivity::class.java)
                // The whole event is passed under the "ImagesEvent" key for the zoom screen to
                // read.
                intent.putExtra("ImagesEvent", event)
                activity.launchIntent(intent)
            }
        }.addToBus(this)

        Bus.subject.ofType(FollowConfirmEvent::class.java).subscribe { event ->
            if (event.classType == Const.ClassType.POST_DETAIL) {
                activity.showFollowConfirm(event)
            }
        }.addToBus(this)

        // This subscription is also how the presenter's own follow and unfollow results reach the
        // view.
        Bus.subject.ofType(FollowCompleteEvent::class.java).subscribe { event ->
            activity.onFollowComplete(event)
        }.addToBus(this)

        Bus.subject.ofType(LikeErrorEvent::class.java).subscribe { event ->
            if (event.classType == Const.ClassType.POST_DETAIL) {
                // The dialog title depends on the direction that failed: like or cancelling a
                // like.
                activity.showErrorDialog(event.error, if (event.isLike) R.string.community_like_error else R.string.community_like_cancel_error, -1, R.string.community_retry)
            }
        }.addToBus(this)
    }

    /**
     * Follows or unfollows event.to_id depending on isFollow; on success the view is not updated
     * directly but through FollowCompleteEvent on the bus.
     */
    fun onFollowConfirmed(event: FollowConfirmEvent) {
        if (event.isFollow) {
            disposables.add(
                postDetailUseCase.follow(event.to_id).subscribe { entity ->
                    if (entity.error != null) {
                        if (!SnsErrorHandler.handleCommonError(entity.error)) {
                            activity.showErrorDialog(entity.error, R.string.some_error_follow, -1, R.string.community_retry)
                        }
                    } else {
                        Logger2.verbose("### フォローが正常にされたのでViewを更新する ###")
                        Bus.post(FollowCompleteEvent(event))
                    }
                }
            )
        } else {
            disposables.add(
                postDetailUseCase.unfollow(event.to_id).subscribe { entity ->
                    if (entity.error != null) {
                        if (!SnsErrorHandler.handleCommonError(entity.error)) {
                            activity.showErrorDialog(entity.error, R.string.some_error_unfollow, -1, R.string.community_retry)
                        }
                    } else {
                        Logger2.verbose("### フォローが正常に解除されたのでViewを更新する ###")
                        Bus.post(FollowCompleteEvent(event))
                    }
                }
            )
        }
    }

    /**
     * FEED deletes by post_id and COMMENT by comment_id; any other sheetType does nothing. Both
     * branches use the same error title.
     */
    private fun deleteFeedOrComment(event: OptionEvent) {
        Logger2.verbose("### Feed/コメントに対して削除が発生 [$event] ###")
        if (event.sheetType == Const.FeedOrCommentType.FEED) {
            disposables.add(
                postDetailUseCase.deletePost(event.post_id).subscribe { entity ->
                    if (entity.error != null) {
                        if (!SnsErrorHandler.handleCommonError(entity.error)) {
                            activity.showErrorDialog(entity.error, R.string.post_detail_notice_title_feed_delete_error, -1, R.string.community_retry)
                        }
                    } else {
                        Logger2.verbose("### Feedの削除完了 ###")
                        // The update event is posted before the local view is told, so other bus
                        // listeners learn of the deletion too.
                        Bus.post(OptionUpdateEvent(event))
                        activity.handleOptionDelete(event)
                    }
                }
            )
        } else if (event.sheetType == Const.FeedOrCommentType.COMMENT) {
            disposables.add(
                postDetailUseCase.deleteCommentById(event.comment_id).subscribe { entity ->
                    if (entity.error != null) {
                        if (!SnsErrorHandler.handleCommonError(entity.error)) {
                            activity.showErrorDialog(entity.error, R.string.post_detail_notice_title_feed_delete_error, -1, R.string.community_retry)
                        }
                    } else {
                        Logger2.verbose("### Commentの削除完了 ###")
                        Bus.post(OptionUpdateEvent(event))
                        activity.handleOptionDelete(event)
                    }
                }
            )
        }
    }

    /**
     * The option sheet chooses the action by ownership: the user's own items are deleted and
     * everything else is reported.
     */
    fun onOptionSelected(event: OptionEvent) {
        if (event.is_mine) {
            deleteFeedOrComment(event)
        } else {
            reportPost(event)
        }
    }

    /**
     * Reports by source id, type and path from the event; success is broadcast and then handled by
     * the view, the same way deletion is.
     */
    private fun reportPost(event: OptionEvent) {
        disposables.add(
            postDetailUseCase.report(event.report_source_id, event.report_source_type, event.report_source_path).subscribe { entity ->
                if (entity.error != null) {
                    if (!SnsErrorHandler.handleCommonError(entity.error)) {
                        activity.showErrorDialog(entity.error, R.string.post_list_notice_title_report_error, -1, R.string.community_retry)
                    }
                } else {
                    Logger2.verbose("### Feed/コメント の通報が完了したのでViewを更新する ###")
                    Bus.post(OptionUpdateEvent(event))
                    activity.handleOptionReport(event)
                }
            }
        )
    }

    /**
     * Public entry point for paging; see fetchComments for how the ids choose between full load,
     * older and newer.
     */
    fun loadComments(postId: String, until_comment_id: String, since_comment_id: String) {
        fetchComments(postId, until_comment_id, since_comment_id, false)
    }

    fun onPushReceived(entity: PushEntity?) {
        // A null push entity is ignored without a request.
        entity ?: return
        disposables.add(
            postDetailUseCase.fetchFeedAndCommentsByEntity(entity.data.content).subscribe { feedAndComments ->
                if (feedAndComments.error != null) {
                    if (!SnsErrorHandler.handleCommonError(feedAndComments.error)) {
                        activity.setCommentInputEnabled(false)
                        activity.showLoadError(feedAndComments.error)
                    }
                } else {
                    Logger2.verbose("### 取得したコメント一覧サイズ:[${feedAndComments.result.comments.size}] ###")
                    // Stays 0 when no comment matches, so the view then starts at the first
                    // comment.
                    var commentIndex = 0
                    // The last matching index wins; for example, with ids [a, b, c] and a pushed
                    // comment_id of b, commentIndex becomes 1.
                    feedAndComments.result.comments.forEachIndexed { index, (id) ->
                        if (id == entity.data.content.comment_id) {
                            Logger2.verbose("### Push通知のコメントと一致したIndex:[$index] ###")
                            commentIndex = index
                        }
                    }
                    activity.showFeedAndComments(feedAndComments.result, commentIndex, entity.data.content.comment_id)
                }
            }
        )
    }

    fun hasPath(): Boolean {
        return path.isNotEmpty()
    }

    fun attachView(view: Any?) {
        // The cast throws if the view is not a PostDetailActivity.
        this.activity = view as PostDetailActivity
        setEventRegister()
    }

    fun detachView() {
        // Removes the bus subscriptions first, then disposes the in-flight use-case requests.
        Bus.unregister(this)
        disposables.dispose()
    }

    fun postComment(feed_key: String, post_id: String, post_user_id: String, comment: String) {
        // A reply target is kept only while the text still contains the reply prefix built from
        // commentUserName; if the user erased it, the target is cleared and the text is posted as
        // a plain comment.
        if (commentId.isNotEmpty()) {
            val reFormatText = activity.applicationContext.getString(R.string.comment_re_entry_format, commentUserName)
            if (!comment.contains(reFormatText)) {
                commentId = ""
                commentUserName = ""
            }
        } else {
            // Also clears a user name that may have been left with an empty id.
            commentId = ""
            commentUserName = ""
        }
        disposables.add(
            postDetailUseCase.postCommentWithImage(feed_key, post_user_id, comment, path, commentId).subscribe { entity ->
                if (entity.error != null) {
                    if (!SnsErrorHandler.handleCommonError(entity.error)) {
                        activity.showPostError(entity.error, feed_key, post_id, post_user_id, comment)
                    }
                } else {
                    // トラッキング
                    if (commentId.isEmpty()) {
                        tracking.event().trackSnsPostComment()
                    } else {
                        tracking.event().trackSnsCommentReply()
                    }
                    // The reply target is cleared only after a successful post; on error it is
                    // kept so a retry can reply again.
                    commentId = ""
                    commentUserName = ""
                    activity.onCommentPosted(entity.result.comment)
                }
            }
        )
    }

    fun trackScreen(activity: Activity) {
        tracking.screenTracking.trackSnsPostDetailScreen(activity)
    }

    fun setPath(path: String) {
        this.path = path
    }

    fun setCommentTarget(comment: CommentEntity) {
        // The comment id is the reply target, and the user's name is used by postComment to
        // recognise the reply prefix.
        this.commentId = comment.id
        this.commentUserName = comment.user.name
    }

    fun copyLink(url: String) {
        // Passed straight to the use case; this class does not track whether the copy succeeded.
        postDetailUseCase.copyLink(url)
    }

    fun clearPath() {
        path = ""
    }
}
