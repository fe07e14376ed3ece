/*
 * Drives one TalraZoBanner held in data. Construction registers an AutoLifecycleObserver, and
 * activity destroy then tears down the banner and the activity reference. Binding attach and
 * detach are turned into the subclass's loadAd and pauseAd. createLoader builds a banner for the
 * slot whose listener pauses ads that arrive while unbound and restarts after most load errors.
 */
package jp.veldalix.gamewith.presentation.ad.talrazo.container.banner

import talrazo.loader.TalraZoBanner
import talrazo.loader.NullSafeFlagsKt.isStartedOrFalse as isNullSafeTrueK
import talrazo.loader.NullSafeFlagsKt.isReceivedOrFalse as isNullSafeTrueL

import androidx.fragment.app.FragmentActivity

import com.socdm.d.adgeneration.ADGConsts

import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.AutoLifecycleObserver
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.BaseAdContainer

/**
 * Base for banner containers. It owns one TalraZoBanner as its data and follows the activity
 * lifecycle. Subclasses decide how an ad is loaded or paused.
 */
abstract class TalraZoBannerAdContainer(private val tracking: Tracking, private val ad: TalraZoSlot, activity: FragmentActivity) :
    BaseAdContainer<TalraZoBanner>() {
    /**
     * Nullable so that onDestroy can drop the activity; createLoader returns null from then on.
     */
    private var activity: FragmentActivity? = activity
    /**
     * Computed once, at construction, from getAdModel().
     */
    private var adInfo = buildAdInfo()
    private var lifecycleObserver = object : AutoLifecycleObserver.Callback() {

        override fun onCreate() {
            onLifecycleStart()
        }

        // The banner is destroyed through onLifecycleStop before data is cleared and nulled, so
        // later start, pause and resume calls do nothing.
        override fun onDestroy() {
            onLifecycleStop()
            data?.clear()
            data = null
            setActivity(null)
        }

    }

    init {
        // Each container starts observing its activity as soon as it is built.
        AutoLifecycleObserver.start(activity.lifecycle, lifecycleObserver)
    }

    private fun buildAdInfo(): String {
        getAdModel().let {
            return "ad:${it} id:${it.id} size:${it.size}"
        }
    }

    override fun createState(): AdContainer.BindingState {
        return object : AdContainer.BindingState() {

            override fun attach() {
                super.attach()
                // Skips loading when isNullSafeTrueL(data) is true; otherwise every attach calls
                // loadAd.
                if (isNullSafeTrueL(data)) return
                loadAd()
            }

            override fun detach() {
                super.detach()
                // Every detach pauses the ad, whether or not it was loaded.
                pauseAd()
            }

        }
    }

    override fun prefetch() {
        // prefetch only loads when both isNullSafeTrueK and isNullSafeTrueL are false for data.
        if (isNullSafeTrueK(data)) return
        if (isNullSafeTrueL(data)) return
        log("prefetch.")
        loadAd()
    }

    protected abstract fun loadAd()

    protected abstract fun pauseAd()

    /**
     * The direct container uses the default timeout of 0, while the bidding container passes the
     * bid's duration. Reload on visibility change is turned off, so attach and detach are left to
     * control loading and pausing.
     */
    protected fun createLoader(timeoutMillis: Long = 0): TalraZoBanner? {
        if (activity == null) return null
        return TalraZoBanner(getAdModel(), timeoutMillis, activity!!, {
            setLocationId(getAdModel().id)
            setAdFrameSize(getAdModel().getFrameSize())
            setReloadWithVisibilityChanged(false)
        }, object : TalraZoBanner.BannerListener() {

            override fun onLoaded(time: Long) {
                log("success load ad.")
            }

            override fun onNewAd() {
                // An ad that arrives while no binding is attached is paused straight away.
                if (!isAttached) {
                    pauseAd()
                }
            }

            override fun onFailedToReceiveAd(error: ADGConsts.ADGErrorCode?) {
                log("failed load ad. error:${error?.name}")
                // EXCEED_LIMIT, NEED_CONNECTION and NO_AD end without a retry. Any other code,
                // including a null error, restarts data.
                when (error) {
                    ADGConsts.ADGErrorCode.EXCEED_LIMIT,
                    ADGConsts.ADGErrorCode.NEED_CONNECTION,
                    ADGConsts.ADGErrorCode.NO_AD -> {
                    }

                    else -> {
                        log("reload ad.")
                        data?.start()
                    }
                }
            }

        })
    }

    open fun onLifecycleStart() {
    }

    /**
     * By default, stopping destroys the banner rather than pausing it.
     */
    open fun onLifecycleStop() {
        stop()
    }

    protected fun log(msg: String) {
    }

    protected fun pause() {
        data?.let {
            log("pause.")
            it.pause()
        }
    }

    protected fun resume() {
        data?.let {
            log("resume.")
            it.resume()
        }
    }

    protected fun setActivity(activity: FragmentActivity?) {
        this.activity = activity
    }

    protected fun start() {
        data?.let {
            log("start.")
            it.start()
        }
    }

    /**
     * Calls destroy on the banner, so a stopped banner must be replaced by a new loader and is not
     * simply restarted.
     */
    protected fun stop() {
        data?.let {
            log("stop.")
            it.destroy()
        }
    }

    open fun getAdModel() = ad

    protected fun getTracking(): Tracking = tracking

    interface Callback : AdContainer.Callback<TalraZoBanner>
}
