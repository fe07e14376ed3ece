/*
 * Wraps one Amazon bid slot in a DTBAdRequest with auto-refresh set to 240 seconds, and turns each
 * response into a BidResult for a single listener. create() resolves the ad's BidSlot and refuses
 * INVALID before construction, and init checks the size as well. start() records the start time
 * and issues the request. Each success or failure callback measures elapsed time, stores the
 * result as lastResult and hands it to the callback, if one is set. stop() clears the callback,
 * stops and drops the request, and forgets the last result.
 */
package jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize

import app.ads.amazon.BidRequestParam

import jp.veldalix.gamewith.internal.sdk.ad.Ad
import jp.veldalix.gamewith.internal.tracking.Tracking

import time.clock.AppClock

/**
 * 入札リクエスト発行。
 *
 * 該当広告枠の入札リクエストを規定間隔で自動的に繰り返す機能を提供する。
 */
class BidRequester private constructor(
        private val tracking: Tracking,
        private val ad: Ad,
        private val paramInternal: BidRequestParam
) {

    companion object {
        /**
         * 入札リクエストする広告枠の定義を元に[BidRequester]を生成する。
         *
         * @param tracking 分析
         * @param ad 定義された広告
         * @return 入札リクエスト発行機能
         * @throws IllegalArgumentException 不正な広告枠定義の場合
         */
        fun create(tracking: Tracking, ad: Ad): BidRequester {
            // fromAd returns INVALID for ads with no mapping, and those are refused here, so the
            // slot check in init is a second guard.
            val bidSlot = BidSlot.fromAd(ad)
            if (bidSlot == BidSlot.INVALID) throw IllegalArgumentException()

            return BidRequester(tracking, ad, BidRequestParam(ad.size, bidSlot))
        }
    }

    /**
     * 繰り返しインターバル。
     */
    private val autoRefreshSeconds: Int = 60 * 4

    /**
     * ログ出力用説明文。
     */
    private val description: String = describe()

    /**
     * 直近の結果。
     */
    private var lastResult: BidResult? = null

    /**
     * 処理開始時刻。
     */
    private var startTime: Long = 0

    /**
     * 処理完了時刻。
     */
    private var endTime: Long = 0

    /**
     * 結果の通知先。
     */
    private var callback: Callback? = null

    init {
        // Both dimensions must be positive: 320x50 passes, while 0x50 throws with the size in the
        // message.
        if (paramInternal.adSize.width <= 0 || paramInternal.adSize.height <= 0) throw IllegalArgumentException("illegal ad size:${paramInternal.adSize}")
        if (paramInternal.bidSlot == BidSlot.INVALID) throw IllegalArgumentException("illegal bid slot")
    }

    /**
     * ログ出力用。何も出力しない。
     */
    private fun log(message: String) {
    }

    /**
     * 処理時間(ミリ秒)を返す。
     *
     * 開始/完了時刻が不正な場合、0を返す。
     */
    private fun elapsedTime(): Long =
            if (startTime == 0L) 0
            else if (endTime == 0L) 0
            else endTime - startTime

    /**
     * Runs while fields are initialized; it reads only the constructor properties ad and
     * paramInternal, which are already set by then.
     */
    private fun describe(): String {
        val adId = ad.id
        val adSize = paramInternal.adSize
        val bidId = paramInternal.bidSlot.id
        return "(ad:${ad} id:${adId} size:${adSize} id:${bidId})"
    }

    /**
     * 計測時刻を初期化する。
     */
    private fun resetTimes() {
        startTime = 0
        endTime = 0
    }

    /**
     * With no listener registered the result is dropped here, but the callers have already stored
     * it in lastResult, so replayLastResult can still deliver it later.
     */
    private fun dispatchResult(result: BidResult) {
        val callback = this.callback ?: return
        log("do callback: ${result}")
        callback.onResult(result)
    }

    /**
     * 発行中のリクエスト。非nullの場合は実行中とみなす。
     */
    private var request: DTBAdRequest? = null

    /**
     * Running state depends only on the request reference, so a repeated start() or stop() does
     * nothing.
     */
    private val isRunning: Boolean
        get() = request != null

    /**
     * 直近のリクエスト結果を再送する。
     */
    fun replayLastResult() {
        // Lets a listener that attaches after a response still receive the latest result; nothing
        // is sent before the first response or after stop().
        lastResult?.let {
            dispatchResult(it)
        }
    }

    /**
     * 結果コールバックを設定する。
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun start() {
        // A second start() while a request is live leaves the timer and the request untouched.
        if (isRunning) return

        startTime = AppClock.currentMillis()

        val width = paramInternal.adSize.width
        val height = paramInternal.adSize.height
        val bidSlotId = paramInternal.bidSlot.id
        this.request = DTBAdRequest().also { request ->
            request.setSizes(DTBAdSize(width, height, bidSlotId))
            request.setAutoRefresh(autoRefreshSeconds)
            request.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    // Example: start() at 1000 and a response at 1350 give a duration of 350.
                    // Because the times are reset here and the start time is set only in start(),
                    // responses from later auto-refresh rounds report 0.
                    endTime = AppClock.currentMillis()
                    val elapsed = elapsedTime()
                    resetTimes()

                    val result = BidResult.ErrorResult(ad, paramInternal, elapsed, adError)
                    log("receive bid response. result:${result}")

                    lastResult = result
                    dispatchResult(result)
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    endTime = AppClock.currentMillis()
                    val elapsed = elapsedTime()
                    resetTimes()

                    val result = BidResult.ValidResult(ad, paramInternal, elapsed, dtbAdResponse)
                    log("receive bid response. result:${result}")

                    lastResult = result
                    dispatchResult(result)
                }
            })
        }

        log("start bid request rotation.")
    }

    fun stop() {
        if (!isRunning) return

        log("stop bid request rotation.")

        // Clearing the listener first means any later dispatch finds no callback, so setCallback
        // must be called again after a restart.
        callback = null
        request?.stop()
        request = null
        // Forgetting the result keeps replayLastResult from delivering a result from the previous
        // run.
        lastResult = null
    }

    /**
     * 結果コールバック。
     */
    interface Callback {
        fun onResult(result: BidResult)
    }
}
