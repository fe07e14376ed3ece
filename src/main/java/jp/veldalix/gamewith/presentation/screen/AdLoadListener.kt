/*
 * Turns native ad load failures into errors on an RxJava Single emitter. It is registered as the
 * AdLoader's listener, while a loaded ad reaches the same emitter through a separate callback.
 */
package jp.veldalix.gamewith.presentation.screen

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest.ERROR_CODE_INTERNAL_ERROR
import com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST
import com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR
import com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL
import com.google.android.gms.ads.LoadAdError

import io.reactivex.SingleEmitter

import jp.veldalix.gamewith.internal.Logger2

// 内部エラーとネットワークエラーの場合のみ失敗として通知する
internal class AdLoadListener(private val emitter: SingleEmitter<*>) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        when (loadAdError.code) {
            ERROR_CODE_INTERNAL_ERROR -> {
                Logger2.info("### onAdFailedToLoad ERROR_CODE_INTERNAL_ERROR ###")
                // The isDisposed check skips emitters that have already ended, for example after a
                // timeout. The plain Exception carries no error code.
                if (!emitter.isDisposed) {
                    emitter.onError(Exception())
                }
            }

            // Invalid request and no fill only log and leave the Single pending. Any other code
            // does nothing, so only a timeout set by the subscriber ends the Single.
            ERROR_CODE_INVALID_REQUEST -> Logger2.info("### onAdFailedToLoad ERROR_CODE_INVALID_REQUEST ###")

            ERROR_CODE_NETWORK_ERROR -> {
                Logger2.info("### onAdFailedToLoad ERROR_CODE_NETWORK_ERROR ###")
                if (!emitter.isDisposed) {
                    emitter.onError(Exception())
                }
            }

            ERROR_CODE_NO_FILL -> Logger2.info("### onAdFailedToLoad ERROR_CODE_NO_FILL ###")
        }
    }
}
