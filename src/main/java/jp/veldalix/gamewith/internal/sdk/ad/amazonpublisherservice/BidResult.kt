/*
 * Models the outcome of one bid request as either a valid response or an SDK error, each carrying
 * the ad, the request parameters and the elapsed milliseconds. Every instance stamps its creation
 * time from AppClock, and toString prints that time in ISO format for logging. equals and hashCode
 * cover the ad, the request parameters, the duration and the payload but not the timestamp, so
 * results built at different moments with the same fields compare equal.
 */
package jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse

import java.time.format.DateTimeFormatter

import app.ads.amazon.BidRequestParam

import jp.veldalix.gamewith.internal.sdk.ad.Ad

import time.clock.AppClock

/**
 * 入札リクエストの結果。
 */
sealed class BidResult {
    /**
     * 処理時間(ミリ秒)。
     */
    abstract val duration: Long

    /**
     * 受信時刻。
     */
    private val timestamp = AppClock.localNow()

    /**
     * 受信成功。
     *
     * 入札情報を含む。
     *
     * @param ad ログ出力用。どの広告に対する入札リクエストだったかを識別する。
     * @param requestParam ログ出力用。どの定義・スロットIDでの入札リクエストだったかを識別する。
     * @param duration 処理時間(ミリ秒)。
     * @param data 入札情報。
     */
    class ValidResult(val ad: Ad, val requestParam: BidRequestParam, override val duration: Long, val data: DTBAdResponse) : BidResult() {

        // Logs only the time and the response's bid id, so the log line does not carry the whole
        // response.
        override fun toString(): String = "Valid(${formatTimestamp()} BidId:${data.bidId})"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValidResult) return false

            if (ad != other.ad) return false
            if (requestParam != other.requestParam) return false
            if (duration != other.duration) return false
            if (data != other.data) return false

            return true
        }

        // Combines the same four fields that equals compares, multiplying by 31 at each step, so
        // equal results hash alike. Example: field hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4
        // = 31810.
        override fun hashCode(): Int {
            var result = ad.hashCode()
            result = 31 * result + requestParam.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + data.hashCode()
            return result
        }
    }

    /**
     * 受信失敗。
     *
     * @param ad ログ出力用。どの広告に対する入札リクエストだったかを識別する。
     * @param requestParam ログ出力用。どの定義・スロットIDでの入札リクエストだったかを識別する。
     * @param duration 処理時間(ミリ秒)。
     * @param error エラー詳細。
     */
    class ErrorResult(val ad: Ad, val requestParam: BidRequestParam, override val duration: Long, val error: AdError) : BidResult() {

        /**
         * Puts the SDK error code and message next to the timestamp so a failed round can be
         * identified in logs.
         */
        override fun toString(): String = "Error(${formatTimestamp()} code:${error.code} msg:${error.message})"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorResult) return false

            if (ad != other.ad) return false
            if (requestParam != other.requestParam) return false
            if (duration != other.duration) return false
            if (error != other.error) return false

            return true
        }

        /**
         * Mirrors equals field for field, so two ErrorResults that compare equal always share a
         * hash.
         */
        override fun hashCode(): Int {
            var result = ad.hashCode()
            result = 31 * result + requestParam.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + error.hashCode()

            return result
        }
    }

    /**
     * 受信時刻をフォーマットする。
     *
     * @return 受信時刻(ISO形式)。
     */
    protected fun formatTimestamp(): String = timestamp.format(DateTimeFormatter.ISO_DATE_TIME)
}
