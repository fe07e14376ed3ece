/*
 * A presenter for the SNS screen that turns use-case calls and event-bus messages into calls on a
 * bound SnsFragment. bindFragment must come first: it stores the fragment and subscribes to the
 * bus events that open screens, show dialogs or trigger follow, delete and report requests. Each
 * use-case result is a wrapper carrying either an error or a result. Errors go first to
 * SnsErrorHandler.handleCommonError, and a screen-specific message or SnsProfileErrorEvent follows
 * only when it returns false. unbind disposes every request subscription and unregisters the bus
 * handlers.
 */
package jp.veldalix.gamewith.presentation.screen.sns

import android.app.Activity

import io.reactivex.disposables.CompositeDisposable

import app.api.SnsErrorHandler
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityExitConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityGameReleaseEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CommunityJoinConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.DoCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowCompleteEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.FollowConfirmEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.GameTabUpdateEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeErrorEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OptionUpdateEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ProfileUpdateEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ReadErrorToastEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.RecommendFollowEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ResponseCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.SnsProfileErrorEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.SnsProfileRetryEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.TutorialWebViewEvent
import jp.veldalix.gamewith.legacy.domain.usecase.sns.SnsUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial.TutorialEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker

/**
 * Sns presenter.
 *
 * @property useCase [SnsUseCase]
 * @property disposables [io.reactivex.disposables.CompositeDisposable]
 */
class SnsPresenter(
    private val useCase: SnsUseCase,
    private val tracking: Tracking
) : BaseMarker() {
    /**
     * Holds every use-case subscription so unbind can dispose them together; once disposed, a
     * CompositeDisposable disposes anything added later at once, so requests started after unbind
     * never deliver.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only by bindFragment; every callback reaches it through ?., so a result that arrives
     * while it is null is dropped.
     */
    private var fragment: SnsFragment? = null

    /**
     * Deletes the user's own post or comment; a sheetType other than FEED or COMMENT starts no
     * request.
     */
    private fun handleOptionEvent(event: OptionEvent) {
        if (event.sheetType == Const.FeedOrCommentType.FEED) {
            // Feedの削除オプションが押下された
            disposables.add(useCase
                .deleteOnePostForFeed(postId = event.post_id)
                .subscribe {
                    if (it.error != null) {
                        // A false return means the common handler did not deal with this error, so
                        // the delete-failure message is shown instead.
                        if (!SnsErrorHandler.handleCommonError(it.error)) {
                            fragment?.showErrorMessage(it.error, R.string.toast_and_snackbar_delete_failure, -1, R.string.common_ok)
                        }
                    } else {
                        Logger2.verbose("### Feed\u306e\u524a\u9664\u5b8c\u4e86 ###")
                        // false marks a delete here, whereas the report path passes true;
                        // OptionUpdateEvent then tells other bus listeners to refresh.
                        fragment?.onOptionCompleted(false)
                        Bus.post(OptionUpdateEvent(event))
                    }
                })
        } else if (event.sheetType == Const.FeedOrCommentType.COMMENT) {
            // コメントの削除オプションが押下された
            disposables.add(useCase
                .deleteComment(commentId = event.comment_id)
                .subscribe {
                    if (it.error != null) {
                        if (!SnsErrorHandler.handleCommonError(it.error)) {
                            fragment?.showErrorMessage(it.error, R.string.toast_and_snackbar_delete_failure, -1, R.string.common_ok)
                        }
                    } else {
                        Logger2.verbose("### Comment\u306e\u524a\u9664\u5b8c\u4e86 ###")
                        fragment?.onOptionCompleted(false)
                        Bus.post(OptionUpdateEvent(event))
                    }
                })
        }
    }

    /**
     * Reports someone else's post or comment using the source id, type and path carried by the
     * event; success and failure are handled like the delete paths.
     */
    private fun handleReportOption(event: OptionEvent) {
        disposables.add(useCase
            .postSupportReport(
                reportSourceId = event.report_source_id,
                reportSourceType = event.report_source_type,
                reportSourcePath = event.report_source_path
            )
            .subscribe {
                if (it.error != null) {
                    if (!SnsErrorHandler.handleCommonError(it.error)) {
                        fragment?.showErrorMessage(it.error, R.string.toast_and_snackbar_report_failure, -1, R.string.common_ok)
                    }
                } else {
                    Logger2.verbose("### Feed/\u30b3\u30e1\u30f3\u30c8 \u306e\u901a\u5831\u304c\u5b8c\u4e86\u3057\u305f\u306e\u3067View\u3092\u66f4\u65b0\u3059\u308b ###")
                    fragment?.onOptionCompleted(true)
                    Bus.post(OptionUpdateEvent(event))
                }
            })
    }

    /**
     * ユーザーのゲームプロファイルを取得する
     */
    fun fetchGameProfiles() {
        // On success the profiles are shown fresh; on an unhandled error loading stops and
        // SnsProfileErrorEvent is posted, which the handler registered in registerEvents passes
        // back to showProfileError.
        disposables.add(useCase.getGameProfile().subscribe {
            if (it.error != null) {
                if (!SnsErrorHandler.handleCommonError(it.error)) {
                    fragment?.finishLoading(isPull = false)
                    Bus.post(SnsProfileErrorEvent(it.error))
                }
            } else {
                fragment?.showGameProfiles(it.result.gameprofiles)
            }
        })
    }

    /**
     * ゲームのコミュニティ参加ユーザー数を取得して表示する(エラー時は何もしない)
     */
    fun loadGameUserCount(gameId: String) {
        disposables.add(useCase.getCommunityDetail(gameId).subscribe {
            if (it.error != null) {
                // Any error ends the callback silently, so the user count simply stays as it was.
                return@subscribe
            }
            fragment?.showGameUserCount(it.result.community.user_count, gameId)
        })
    }

    /**
     * ゲームプロファイルを再取得して表示を更新する
     */
    fun refreshGameProfiles() {
        // Matches fetchGameProfiles except that success calls updateGameProfiles; this is the path
        // taken for GameTabUpdateEvent and ProfileUpdateEvent.
        disposables.add(useCase.getGameProfile().subscribe {
            if (it.error != null) {
                if (!SnsErrorHandler.handleCommonError(it.error)) {
                    fragment?.finishLoading(isPull = false)
                    Bus.post(SnsProfileErrorEvent(it.error))
                }
            } else {
                fragment?.updateGameProfiles(it.result.gameprofiles)
            }
        })
    }

    /**
     * [TutorialEntity]からチュートリアルチェックを行う
     */
    fun checkTutorial() {
        // The tutorial result is not read; a successful response only chains into
        // fetchGameProfiles, so the profiles load after the tutorial check and never in parallel
        // with it.
        disposables.add(useCase.getTutorial().subscribe {
            if (it.error != null) {
                if (!SnsErrorHandler.handleCommonError(it.error)) {
                    fragment?.finishLoading(isPull = false)
                    Bus.post(SnsProfileErrorEvent(it.error))
                }
            } else {
                fetchGameProfiles()
            }
        })
    }

    /**
     * SNSのトークンを取得済みかチェックする
     *
     * @return Boolean
     */
    fun hasSnsToken(): Boolean {
        // Any user ID with at least one character counts as having a token.
        return useCase.getUserId().isNotEmpty()
    }

    //region OttoEvents
    /**
     * OptionEvent
     *
     * @param event OptionEvent
     */
    fun handleOption(event: OptionEvent) {
        // is_mine chooses between two different requests: true deletes, false reports.
        if (event.is_mine) {
            // 自分のFeed/コメントを削除する
            handleOptionEvent(event)
        } else {
            // 他人のFeed/コメントを通報する
            handleReportOption(event)
        }
    }

    /**
     * FollowConfirmEvent
     *
     * @param event FollowConfirmEvent
     */
    fun handleFollowConfirm(event: FollowConfirmEvent) {
        // isFollow picks follow or unfollow for to_id; both success paths post the same
        // FollowCompleteEvent built from the incoming event, so listeners read isFollow to tell
        // the two apart.
        if (event.isFollow) {
            // フォローのOKが押下された
            disposables.add(useCase
                .postFollow(event.to_id)
                .subscribe {
                    if (it.error != null) {
                        if (!SnsErrorHandler.handleCommonError(it.error)) {
                            fragment?.showErrorMessage(it.error, R.string.toast_and_snackbar_follow_failure, -1, R.string.common_ok)
                        }
                    } else {
                        Logger2.verbose("### \u30d5\u30a9\u30ed\u30fc\u304c\u6b63\u5e38\u306b\u3055\u308c\u305f\u306e\u3067View\u3092\u66f4\u65b0\u3059\u308b ###")
                        Bus.post(FollowCompleteEvent(event))
                    }
                })
        } else {
            // フォロー解除のOKが押下された
            disposables.add(useCase
                .postUnfollow(event.to_id)
                .subscribe {
                    if (it.error != null) {
                        if (!SnsErrorHandler.handleCommonError(it.error)) {
                            fragment?.showErrorMessage(it.error, R.string.toast_and_snackbar_follow_delete_failure, -1, R.string.common_ok)
                        }
                    } else {
                        Logger2.verbose("### \u30d5\u30a9\u30ed\u30fc\u304c\u6b63\u5e38\u306b\u89e3\u9664\u3055\u308c\u305f\u306e\u3067View\u3092\u66f4\u65b0\u3059\u308b ###")
                        Bus.post(FollowCompleteEvent(event))
                    }
                })
        }
    }

    //endregion

    /**
     * RxEventBusの各種Rxイベント登録
     *
     * View(Fragment)がバインドされたタイミングで[Bus]にイベントを登録する
     */
    private fun registerEvents() {
        // TutorialWebViewEvent
        Bus.flowable<TutorialWebViewEvent>().subscribe {
            // Every bus subscription is tagged with this presenter through addToBus, which is what
            // Bus.unregister(this) in unbind releases; calling bindFragment twice registers each
            // handler a second time.
            fragment?.openTutorialWebView(it.tutorial.url)
        }.addToBus(this)

        // GameTabUpdateEvent
        Bus.flowable<GameTabUpdateEvent>().subscribe {
            // A game-tab change refreshes profiles in place rather than reloading the screen.
            refreshGameProfiles()
        }.addToBus(this)

        // ProfileUpdateEvent
        Bus.flowable<ProfileUpdateEvent>().subscribe {
            Logger2.verbose("### \u30d7\u30ed\u30d5\u30a3\u30fc\u30eb\u307e\u305f\u306f\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb\u753b\u9762\u3092\u7d4c\u7531\u3057\u305f\u306e\u3067\u66f4\u65b0\u30c1\u30a7\u30c3\u30af\u3059\u308b ###")
            refreshGameProfiles()
        }.addToBus(this)

        // SnsProfileRetryEvent
        Bus.flowable<SnsProfileRetryEvent>().subscribe {
            fragment?.retryProfile(it.isRetry)
        }.addToBus(this)

        // CommunityEvent
        Bus.flowable<CommunityEvent>().subscribe {
            if (it.classType == Const.ClassType.MAIN) {
                // Non-numeric ids are ignored: "42" opens community 42, while "abc" gives null and
                // nothing opens.
                it.search_game_id.toIntOrNull()
                    ?.let { fragment?.openCommunity(game_id = it) }
            }
        }.addToBus(this)

        // OnePostEvent
        Bus.flowable<OnePostEvent>().subscribe {
            if (it.classType == Const.ClassType.MAIN) {
                fragment?.openOnePost(it)
            }
        }.addToBus(this)

        // DoCommentEvent
        Bus.flowable<DoCommentEvent>().subscribe {
            // Comment, response, option-sheet and image-zoom events are accepted from both the
            // main and community contexts, while community, one-post and like-error events are
            // accepted from MAIN only.
            if (it.classType == Const.ClassType.MAIN || it.classType == Const.ClassType.COMMUNITY) {
                fragment?.openDoComment(it)
            }
        }.addToBus(this)

        // ResponseCommentEvent
        Bus.flowable<ResponseCommentEvent>().subscribe {
            if (it.classType == Const.ClassType.MAIN || it.classType == Const.ClassType.COMMUNITY) {
                fragment?.openResponseComment(it)
            }
        }.addToBus(this)

        // OptionEvent
        Bus.flowable<OptionEvent>().subscribe {
            if (it.classType == Const.ClassType.MAIN || it.classType == Const.ClassType.COMMUNITY) {
                fragment?.showOptionSheet(it)
            }
        }.addToBus(this)

        // ImageZoomEvent
        Bus.flowable<ImageZoomEvent>().subscribe {
            if (it.classType == Const.ClassType.MAIN || it.classType == Const.ClassType.COMMUNITY) {
                fragment?.openImageZoom(it)
            }
        }.addToBus(this)

        // FollowConfirmEvent
        Bus.flowable<FollowConfirmEvent>().subscribe {
            // Events flagged isDummyActivity are skipped so no confirmation dialog is shown for
            // them.
            if (!it.isDummyActivity) {
                if (it.classType == Const.ClassType.MAIN || it.classType == Const.ClassType.COMMUNITY) {
                    fragment?.showFollowConfirm(it)
                }
            }
        }.addToBus(this)

        // RecommendFollowEvent
        Bus.flowable<RecommendFollowEvent>().subscribe {
            if (it.event.classType == Const.ClassType.MAIN ||
                it.event.classType == Const.ClassType.COMMUNITY
            ) {
                // Recommended follows skip the confirmation dialog and go straight to the follow
                // or unfollow request using the wrapped event.
                handleFollowConfirm(event = it.event)
            }
        }.addToBus(this)

        // LikeErrorEvent
        Bus.flowable<LikeErrorEvent>().subscribe {
            if (it.classType == Const.ClassType.MAIN) {
                // isLike picks the message: a failed like shows like_failure and a failed unlike
                // shows like_cancel_failure.
                val msgID = if (it.isLike) {
                    R.string.toast_and_snackbar_like_failure
                } else {
                    R.string.toast_and_snackbar_like_cancel_failure
                }
                fragment?.showErrorMessage(it.error, msgID, -1, R.string.common_ok)
            }
        }.addToBus(this)

        // ReadErrorToastEvent
        Bus.flowable<ReadErrorToastEvent>().subscribe {
            fragment?.showReadErrorToast()
        }.addToBus(this)

        // CommunityJoinConfirmEvent
        Bus.flowable<CommunityJoinConfirmEvent>().subscribe {
            // The join and exit confirmations and the game-release notice are shown whatever the
            // classType, as long as the event is not from a dummy activity.
            if (!it.isDummyActivity) {
                fragment?.showCommunityJoinConfirm(community = it.community)
            }
        }.addToBus(this)

        // CommunityExitConfirmEvent
        Bus.flowable<CommunityExitConfirmEvent>().subscribe {
            if (!it.isDummyActivity) {
                fragment?.showCommunityExitConfirm(event = it)
            }
        }.addToBus(this)

        // CommunityGameReleaseEvent
        Bus.flowable<CommunityGameReleaseEvent>().subscribe {
            if (!it.isDummyActivity) {
                fragment?.showCommunityGameRelease(it.icon_url, it.short_name)
            }
        }.addToBus(this)

        // SnsProfileErrorEvent
        Bus.flowable<SnsProfileErrorEvent>().subscribe {
            fragment?.showProfileError(it.error)
        }.addToBus(this)
    }

    fun bindFragment(fragment: Any?) {
        // The hard cast throws ClassCastException for any argument that is not an SnsFragment,
        // null included.
        this.fragment = fragment as SnsFragment
        // The fragment is stored before registration so that bus events arriving right away
        // already have a target.
        registerEvents()
    }

    fun unbind() {
        // Cancels all pending requests, so their callbacks no longer reach the fragment.
        disposables.dispose()
        Bus.unregister(this)
    }

    fun openTrackedScreen(activity: Activity) {
        // Both tracking methods only forward to screenTracking with the given activity; the game
        // variant adds the game name.
        tracking.screenTracking.trackSnsAllScreen(activity)
    }

    fun openTrackedGame(activity: Activity, gameName: String) {
        tracking.screenTracking.trackSnsGameScreen(activity, gameName)
    }
}
