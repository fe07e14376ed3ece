/*
 * Wraps one ADG banner view together with an AdTimer and turns the SDK's listener callbacks into
 * BannerListener calls. The constructor creates the ADG, applies setup and attaches an internal
 * listener. start() then loads the ad and starts the timer, and each load result stops the timer
 * and passes stopTimer's result on as timeout. received marks the first success, so onNewAd or
 * onReceivedObject fire once, while onLoaded and onLoadedWithData fire on every load.
 */
package talrazo.loader

import android.app.Activity
import app.ad.timer.AdTimer
import com.amazon.device.ads.DTBAdResponse
import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import ui.ViewUtils
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoAd

class TalraZoBanner(
    ad: TalraZoAd, carriedMillis: Long = 0L, activity: Activity,
    setup: ADG.() -> Unit,
    listener: BannerListener
) : AdTimer(ad, carriedMillis) {

    private var adView: ADG? = null
    private var adListener: ADGListener? = null
    /**
     * True from start() until the next receive or failure callback.
     */
    private var started = false
    /**
     * Set on the first successful load and never reset in this class, so later refreshes skip the
     * first-time callbacks.
     */
    private var received = false
    /**
     * Held as a nullable field so clear() can drop it; the callbacks use ?. on it and do nothing
     * after clear().
     */
    private var listener: BannerListener? = listener

    init {
        adListener =
            object : ADGListener() {
                override fun onFailedToReceiveAd(errorCode: ADGConsts.ADGErrorCode?) {
                    started = false
                    stopTimer()
                    this@TalraZoBanner.listener?.onFailedToReceiveAd(errorCode)
                }

                override fun onReceiveAd() {
                    started = false
                    val timeout = stopTimer()
                    // Three loads give one onNewAd and three onLoaded calls.
                    if (isReceived().not()) {
                        received = true
                        this@TalraZoBanner.listener?.onNewAd()
                    }
                    this@TalraZoBanner.listener?.onLoaded(timeout)
                }

                override fun onReceiveAd(`object`: Any?) {
                    started = false
                    val timeout = stopTimer()
                    // Same once-only rule for the data variant: onReceivedObject fires only on the
                    // first success, and onLoadedWithData fires on every load.
                    if (isReceived().not()) {
                        received = true
                        this@TalraZoBanner.listener?.onReceivedObject(`object`)
                    }
                    this@TalraZoBanner.listener?.onLoadedWithData(timeout, `object`)
                }
            }

        adView = ADG(activity)
        adView?.let {
            // setup runs before the listener is attached, so any listener that setup sets is
            // replaced by adListener.
            setup.invoke(it)
            it.setAdListener(adListener)
        }
    }

    fun addBidResponse(bidResponse: DTBAdResponse) {
        // Does nothing after clear(), because adView is then null.
        adView?.addHeaderBiddingParamsWithAmznAdResponse(bidResponse)
    }

    /**
     * Drops the references without stopping the ADG; a destroy() called after this finds nothing
     * to tear down, so call destroy() first.
     */
    fun clear() {
        adView = null
        adListener = null
        listener = null
    }

    fun getAdView(): ADG? = adView

    fun isReceived(): Boolean = received

    fun isStarted(): Boolean = started

    /**
     * Stops the AdTimer as well; resume() only resumes the ADG refresh timer and does not restart
     * the AdTimer.
     */
    fun pause() {
        adView?.let {
            it.pause()
            stopTimer()
        }
    }

    fun resume() {
        adView?.resumeRefreshTimer()
    }

    fun start() {
        adView?.let {
            it.start()
            started = true
            startTimer()
        }
    }

    /**
     * Tears the view down but keeps the references, and started and received keep their values.
     */
    fun destroy() {
        adView?.let {
            it.stop()
            it.setAdListener(null)
            it.destroyAdView()
            it.removeAllViews()
            ViewUtils.removeFromParent(it)
        }
    }

    /**
     * Extends ADGListener, so ADG callbacks not overridden here, such as onFailedToReceiveAd,
     * still reach subclasses.
     */
    abstract class BannerListener : ADGListener() {
        abstract fun onLoaded(timeout: Long)

        abstract fun onNewAd()

        open fun onReceivedObject(`object`: Any?) {
        }

        open fun onLoadedWithData(timeout: Long, `object`: Any?) {
        }

        // The SDK callbacks are delivered through the methods above instead.
        final override fun onReceiveAd() {
        }

        /**
         * TalraZoBanner's internal listener handles only the no-argument and single-object
         * overloads, so nothing forwards this array overload.
         */
        final override fun onReceiveAd(objects: Array<out Any?>?) {
        }

        final override fun onReceiveAd(`object`: Any?) {
        }

    }

}
