/*
 * Wraps one Ad Manager banner view, which is created at construction, and times each load through
 * the inherited AdTimer. loadAd starts the timer and the view's callbacks stop it, reporting the
 * first success separately from every later one. pause, resume and destroy act only while the view
 * is still held; after clearReferences they do nothing.
 */
package admanager

import android.content.Context
import app.ad.timer.AdTimer
import ui.ViewUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd

class BannerAdLoader(
        banner: AdManagerBannerAd,
        carriedTimer: Long,
        context: Context,
        initializeAdView: (AdManagerAdView) -> Unit,
        listener: AdLoadListener
) : AdTimer(banner, carriedTimer) {
    private var listener: AdLoadListener? = listener
    private var adView: AdManagerAdView?
    private var loaded = false
    /**
     * Drops the view, listener and callback, so later calls are no-ops and view returns null; it
     * does not destroy the view.
     */
    fun clearReferences() {
        adView = null
        listener = null
        adListener = null
    }

    fun destroy() {
        adView?.run {
            destroy()
            adListener = null
            ViewUtils.removeFromParent(this)
        }
    }


    fun pause(){
        adView?.run {
            pause()
            stopTimer()
        }
    }

    fun resume(){
        adView?.run {
            resume()
        }
    }

    fun loadAd(adRequest: AdManagerAdRequest){
        adView?.run {
            loadAd(adRequest)
            startTimer()
        }
    }

    private var adListener: AdListener? = object : AdListener() {
        override fun onAdLoaded() {
            val loadTime = stopTimer()
            // loaded flips only once, so onAdFirstLoaded fires on the first success while
            // onAdLoadedWithTime fires on every one.
            if (!isLoaded) {
                loaded = true
                listener?.onAdFirstLoaded()
            }
            listener?.onAdLoadedWithTime(loadTime)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            stopTimer()
            listener?.onAdFailedToLoad(loadAdError)
        }
    }

    /**
     * @return null once references have been cleared
     */
    val view: AdManagerAdView?
        get() = adView

    val isLoaded: Boolean
        get() = loaded

    abstract class AdLoadListener : AdListener() {
        abstract fun onAdFirstLoaded()
        /**
         * Final no-op, so subclasses receive loads only through the two abstract callbacks.
         */
        final override fun onAdLoaded() {}
        abstract fun onAdLoadedWithTime(loadTime: Long)
    }

    init {
        val adView = AdManagerAdView(context)
        // The caller configures the view before the loader's own listener is attached.
        initializeAdView(adView)
        adView.adListener = this.adListener!!
        this.adView = adView
    }
}
