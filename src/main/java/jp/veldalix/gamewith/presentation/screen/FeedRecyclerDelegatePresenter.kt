/*
 * Loads native ads and sends like and unlike requests for feed posts and comments, and reports
 * every outcome as an event on Bus rather than through the attached view. getNativeAddView wraps
 * an AdLoader in a Single with a 10-second timeout. If that Single fails while the presenter is
 * not detached, it schedules another load 10 seconds later. The like methods subscribe to use case
 * streams and turn an error inside the returned entity into a LikeErrorEvent unless
 * SnsErrorHandler has dealt with it. Every subscription goes into one CompositeDisposable, so
 * release stops loads, retry timers and requests together.
 */
package jp.veldalix.gamewith.presentation.screen

import android.content.Context

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

import io.reactivex.observers.DisposableSingleObserver

import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.nativeAd.NativeAdControlEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeErrorEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeForCommentEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.LikeForFeedEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.NativeAdEvent
import jp.veldalix.gamewith.legacy.domain.usecase.common.FeedRecyclerDelegateUseCase
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForFeedEntity
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker
import jp.veldalix.gamewith.presentation.view.FeedRecyclerDelegate

import app.api.SnsErrorHandler

import io.reactivex.Observable
import io.reactivex.Single

class FeedRecyclerDelegatePresenter(private val context: Context,
                                    private val feedRecyclerDelegateUseCase: FeedRecyclerDelegateUseCase,
                                    private val tracking: Tracking) : BaseMarker() {

    private var view: FeedRecyclerDelegate? = null
    /**
     * Read only when an ad result arrives. When it is true, the NativeAdEvent is dropped and no
     * retry is scheduled, but a load already in flight is not cancelled.
     */
    private var detached: Boolean = false
    /**
     * After release disposes it, RxJava disposes anything added later straight away, so later
     * calls on this presenter have no effect.
     */
    private val disposables = CompositeDisposable()
    /**
     * Serves as both the load timeout and the delay before a retry.
     */
    private val timeoutSeconds: Long = 10

    /**
     * Each call starts its own load. The emitted entity carries id and classType together with the
     * ad, and the ad unit is the given ad_unit_id.
     */
    fun getNativeAddView(id: String, classType: Const.ClassType, ad_unit_id: String) {
        // The emitter goes to both the ad callback and AdLoadListener, and whichever signals first
        // ends the Single. If neither signals within 10 s, as with no fill, timeout fails it and
        // onError runs.
        Single.create<NativeAdControlEntity> { subscriber ->
            requestNativeAd(this, ad_unit_id, id, classType, subscriber)
        }.applyIoMain().timeout(timeoutSeconds, TimeUnit.SECONDS)
            .subscribeWith(object : DisposableSingleObserver<NativeAdControlEntity>() {
                override fun onSuccess(entity: NativeAdControlEntity) {
                    //Viewが表示された状態の場合は最後まで流す
                    if (!detached) {
                        // Eventバスを使って更新する
                        Bus.post(NativeAdEvent(entity))
                    }
                }

                // There is no retry limit. With no fill the cycle is a 10 s timeout plus a 10 s
                // delay, so about 20 s. An internal error fails at once, so the next attempt comes
                // 10 s later.
                override fun onError(e: Throwable) {
                    //Viewが表示された状態の場合は最後まで流す
                    if (!detached) {
                        //すべてのエラーは10s後にリトライする
                        disposables.add(Observable.timer(timeoutSeconds, TimeUnit.SECONDS).subscribe {
                            Logger2.info("### 広告情報の取得に失敗したのでリトライ開始 ###")
                            getNativeAddView(id, classType, ad_unit_id)
                        })
                    }
                }
            }).also { disposables.add(it) }

    }

    /**
     * presenter is always this, and it is used only to get the context for the AdLoader.
     */
    private fun requestNativeAd(presenter: FeedRecyclerDelegatePresenter,
                                adUnitId: String,
                                feedId: String,
                                classType: Const.ClassType,
                                subscriber: SingleEmitter<NativeAdControlEntity>) {
        // Asks for landscape media. Both the success callback and the listener hold the same
        // emitter.
        val adLoader = AdLoader.Builder(presenter.context, adUnitId)
            .forNativeAd { unifiedNativeAd: NativeAd ->
                emitNativeAd(
                    subscriber,
                    feedId,
                    classType,
                    unifiedNativeAd
                )
            }
            .withAdListener(AdLoadListener(subscriber))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be
                    // used here to specify individual options settings.
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                    .build()
            )
            .build()
        // Only starts the request. The result comes back later through forNativeAd or
        // AdLoadListener.
        adLoader.loadAd(AdManagerAdRequest.Builder().build())
    }

    private fun emitNativeAd(
        subscriber: SingleEmitter<NativeAdControlEntity>,
        feedId: String,
        classType: Const.ClassType,
        unifiedNativeAd: NativeAd
    ) {
        // After a timeout or release the emitter is disposed, so an ad that arrives late is not
        // passed on.
        if (!subscriber.isDisposed) {
            subscriber.onSuccess(
                NativeAdControlEntity(
                    Const.NativeAdLoadStatusType.LOADED,
                    feedId,
                    classType,
                    unifiedNativeAd
                )
            )
        }
    }

    /**
     * Reports the outcome through Bus only; the attached view is not used.
     */
    fun likeFeed(post_id: String,
                 feed_key: String,
                 post_user_id: String,
                 classType: Const.ClassType) {
        // useCaseを使ってサーバーへの通信を行う
        val presenter: FeedRecyclerDelegatePresenter = this
        disposables.add(feedRecyclerDelegateUseCase.fetchFeedByQuery(feed_key, post_user_id).subscribe { entity: LikeForFeedEntity ->
            if (entity.error != null) {
                // The handler gets the first chance at the error. A LikeErrorEvent is posted only
                // if it returns false, and true in that event marks a like rather than an unlike.
                val isProcessed = SnsErrorHandler.handleCommonError(entity.error)
                if (!isProcessed) {
                    Bus.post(LikeErrorEvent(entity.error, true, classType))
                }
            } else {
                // Tracking happens only after a successful like. The two delete methods track
                // nothing.
                presenter.tracking.event().trackSnsPostLike()
                // RxBusでViewに対して通知する
                Logger2.verbose("### Feedに対して正常にいいねが行われたのでViewを更新する ###")
                // post_id is not sent to the use case and is only echoed back so receivers can
                // find the feed item.
                Bus.post(LikeForFeedEvent(true, post_id))
            }
        })
    }

    fun likeComment(post_id: String,
                    feed_key: String,
                    post_user_id: String,
                    comment_id: String,
                    classType: Const.ClassType) {
        Logger2.verbose("### likeForComment call ###")
        // useCaseを使ってサーバーへの通信を行う
        val presenter: FeedRecyclerDelegatePresenter = this
        // Follows the same error and success path as likeFeed, and comment_id is also sent with
        // the request.
        disposables.add(feedRecyclerDelegateUseCase.fetchFeedPage(feed_key, post_user_id, comment_id).subscribe { entity: LikeForCommentEntity ->
            if (entity.error != null) {
                val isProcessed = SnsErrorHandler.handleCommonError(entity.error)
                if (!isProcessed) {
                    // Viewに対してエラーを通知する
                    Bus.post(LikeErrorEvent(entity.error, true, classType))
                }
            } else {
                // タグ付きの処理を行う
                presenter.tracking.event().trackSnsCommentLike()
                // RxBusでViewに対して通知する
                Logger2.verbose("### Commentに対して正常にいいねが行われたのでViewを更新する ###")
                Bus.post(LikeForCommentEvent(true, post_id, comment_id))
            }
        })
    }

    /**
     * The false flag in both events marks an unlike, in contrast to the true flag used by the like
     * methods.
     */
    fun deleteLikeForFeed(post_id: String, classType: Const.ClassType) {
        disposables.add(feedRecyclerDelegateUseCase.deleteLikeForFeed(post_id).subscribe { entity: DeleteLikeForFeedEntity ->
            // 通信結果はエンティティで受け取るのでハンドリングした後でViewに返す
            if (entity.error != null) {
                // 失敗した場合はイベントを流す
                val isProcessed = SnsErrorHandler.handleCommonError(entity.error)
                if (!isProcessed) {
                    // Viewに対してエラーを通知する
                    Bus.post(LikeErrorEvent(entity.error, false, classType))
                }
            } else {
                // RxBusでViewに対して通知する
                Logger2.verbose("### Feedに対して正常にいいねを削除したのでViewを更新する ###")
                Bus.post(LikeForFeedEvent(false, post_id))
            }
        })
    }

    fun deleteLikeForComment(post_id: String,
                             comment_id: String,
                             classType: Const.ClassType) {


        // Only comment_id is sent. post_id appears only in the resulting event.
        disposables.add(feedRecyclerDelegateUseCase.fetchFeedByUrl(comment_id).subscribe { entity: DeleteLikeForCommentEntity ->
            // 通信結果はエンティティで受け取るのでハンドリングした後でViewに返す
            if (entity.error != null) {
                // 失敗した場合はイベントを流す
                val isProcessed = SnsErrorHandler.handleCommonError(entity.error)
                if (!isProcessed) {
                    // Viewに対してエラーを通知する
                    Bus.post(LikeErrorEvent(entity.error, false, classType))
                }
            } else {
                // RxBusでViewに対して通知する
                Logger2.verbose("### Commentに対して正常にいいねを削除したのでViewを更新する ###")
                Bus.post(LikeForCommentEvent(false, post_id, comment_id))
            }
        })

    }

    /**
     * The unchecked cast throws if view is null or not a FeedRecyclerDelegate.
     */
    fun attachView(view: Any?) {
        this.view = view as FeedRecyclerDelegate
    }

    fun release() {
        // Disposes ad loads, pending retry timers and like requests, and the composite stays
        // disposed for later additions.
        disposables.dispose()
    }

    /**
     * Can be set back to false, and results that arrive after that are posted again.
     */
    fun setDetached(detached: Boolean) {
        this.detached = detached
    }
}
