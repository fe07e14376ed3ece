/*
 * Wraps a Google Mobile Ads banner so that each load is timed through the inherited timer and
 * reported to an AdLoadListener. The constructor builds the SDK listener first and then the
 * AdView, which is wired to that listener. load starts the timer, and the SDK callbacks stop it
 * and forward the result. release drops every reference, so destroy has to be called before it to
 * reach the view.
 */
package app.ad.admob

import android.content.Context
import app.ad.timer.AdTimer
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import jp.veldalix.gamewith.internal.sdk.ad.admob.AdMobAd

// パフォーマンス測定の為の広告ラッピングクラス
class AdMobBannerAdView(ad: AdMobAd, carriedMillis: Long, context: Context, listener: AdLoadListener) :
    AdTimer(ad, carriedMillis) {

    companion object
    /**
     * Set on the first successful load and never cleared, so onFirstLoaded fires once per
     * instance.
     */
    private var loaded = false
    private var adView: AdView? = null
    private var listener: AdLoadListener? = null
    private var adListener: com.google.android.gms.ads.AdListener? = null

    init {
        // This must be assigned before createAdView runs, because that method copies this field
        // into the AdView.
        this.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                stopTimer()
                this@AdMobBannerAdView.listener?.onAdFailedToLoad(error)
            }

            override fun onAdLoaded() {
                // The value returned by stopTimer is passed on as elapsedMillis, and when
                // onFirstLoaded is due it is called before onLoaded.
                val currentMillis = stopTimer()
                if (isLoaded.not()) {
                    loaded = true
                    this@AdMobBannerAdView.listener?.onFirstLoaded()
                }

                this@AdMobBannerAdView.listener?.onLoaded(currentMillis)
            }
        }
        adView = createAdView(context)
        this.listener = listener
    }

    private fun createAdView(context: Context): AdView {
        val adView = AdView(context)
        adView.adUnitId = (ad as AdMobAd).id
        // Only a size whose width and height both equal the medium rectangle keeps that size; any
        // other size becomes AdSize.INVALID.
        val adSize =
            (ad as AdMobAd).size.let { adSize ->
                when {
                    (adSize.width == AdSize.MEDIUM_RECTANGLE.width && adSize.height == AdSize
                        .MEDIUM_RECTANGLE.height) ->
                        AdSize.MEDIUM_RECTANGLE
                    else -> AdSize.INVALID
                }
            }
        adView.adSize = adSize
        adView.adListener = adListener
        return adView
    }

    fun getAdView(): AdView? = adView

    val isLoaded: Boolean
        get() = loaded

    fun pause() {
        if (adView != null) {
            adView!!.pause()
            stopTimer()
        }
    }

    fun resume() {
        if (adView != null) {
            adView!!.resume()
        }
    }

    fun release() {
        adView = null
        this.listener = null
        adListener = null
    }

    fun destroy() {
        adView?.destroy()
    }

    fun load(adRequest: AdRequest) {
        if (adView != null) {
            adView!!.loadAd(adRequest)
            startTimer()
        }
    }

    abstract class AdLoadListener : AdListener() {
        abstract fun onLoaded(elapsedMillis: Long)
        abstract fun onFirstLoaded()

        // ロード完了は onLoaded / onFirstLoaded で通知する
        final override fun onAdLoaded() {
        }
    }
}
