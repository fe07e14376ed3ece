/*
 * Abstract banner container that keeps a BannerAdLoader in the inherited data property, drives its
 * load, pause, resume and destroy calls, and ties its lifetime to the activity's lifecycle through
 * an AutoLifecycleObserver registered in init. The binding state from createState sends attach to
 * requestAd, unless the ad is already loaded, and sends detach to onLoadFailed, so subclasses
 * decide what requesting and failing mean. createAdManagerAdView builds a loader from the ad's
 * unit id and sizes. When the activity is destroyed the loader is destroyed first, and then the
 * container drops its loader and activity references.
 */
package jp.veldalix.gamewith.presentation.ad.admanager.container.banner

import admanager.BannerAdLoader
import admanager.BannerAdLoaderStates
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.AutoLifecycleObserver
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.BaseAdContainer

abstract class AdManagerBannerAdContainer(
    protected val tracking: Tracking,
    open val ad: AdManagerBannerAd,
    activity: FragmentActivity
) : BaseAdContainer<BannerAdLoader>() {
    private var description: String = describeAd()

    /**
     * onStop runs before data is set to null, because the base onStop destroys the loader through
     * data; nulling afterwards keeps neither the loader nor the activity reachable.
     */
    private val lifecycleObserver: AutoLifecycleObserver.Callback = object : AutoLifecycleObserver.Callback() {
        override fun onCreate() {
            this@AdManagerBannerAdContainer.onStart()
        }

        override fun onDestroy() {
            this@AdManagerBannerAdContainer.onStop()
            this@AdManagerBannerAdContainer.data?.clearReferences()
            this@AdManagerBannerAdContainer.data = null
            this@AdManagerBannerAdContainer.activity = null
        }
    }

    /**
     * Nullable so it can be cleared on destroy; after that createAdManagerAdView returns null
     * instead of building a loader.
     */
    private var activity: FragmentActivity? = activity

    interface Callback : AdContainer.Callback<BannerAdLoader>

    open fun onStart() {

    }

    /**
     * The base version destroys the loader, so overrides should still call super.
     */
    open fun onStop() {
        destroyAd()
    }

    /**
     * Like resumeAd, loadAd and destroyAd, this does nothing while no loader is held.
     */
    protected fun pauseAd() {
        data?.let {
            log("pause.")
            it.pause()
        }
    }

    protected fun resumeAd() {
        data?.let {
            log("resume.")
            it.resume()
        }
    }

    protected fun loadAd(request: AdManagerAdRequest) {
        data?.let {
            log("start.")
            it.loadAd(request)
        }
    }

    /**
     * Skips when the current loader is already started or loaded, so only a fresh or idle loader
     * triggers requestAd.
     */
    override fun prefetch() {
        if (BannerAdLoaderStates.isStarted(data)) {
            return
        }
        if (BannerAdLoaderStates.isLoaded(data)) {
            return
        }
        log("prefetch.")
        requestAd()
    }

    /**
     * Final so every subclass gets the same routing; each override runs super before its own step.
     */
    protected final override fun createState(): AdContainer.BindingState {
        return object : AdContainer.BindingState() {
            override fun detach() {
                super.detach()
                this@AdManagerBannerAdContainer.onLoadFailed()
            }

            override fun attach() {
                super.attach()
                // An already loaded ad is not requested again when a view reattaches.
                if (BannerAdLoaderStates.isLoaded(this@AdManagerBannerAdContainer.data)) {
                    return
                }
                this@AdManagerBannerAdContainer.requestAd()
            }
        }
    }

    protected abstract fun onLoadFailed()

    protected abstract fun requestAd()

    protected fun log(msg: String) {
    }

    private fun describeAd(): String {
        return "ad:${ad} id:${ad.id} size:${ad.size}"
    }

    /**
     * time is passed on as carriedTimer and is 0 unless a caller supplies it; if the activity has
     * been cleared, the Elvis return exits the whole function with null.
     */
    protected fun createAdManagerAdView(time: Long = 0L): BannerAdLoader? {
        return BannerAdLoader(
            banner = ad,
            carriedTimer = time,
            context = activity ?: return null,
            initializeAdView = { adView ->
                adView.adUnitId = ad.id
                adView.setAdSizes(ad.adSize, AdSize.FLUID)
            },
            listener = object : BannerAdLoader.AdLoadListener() {
                override fun onAdLoadedWithTime(time: Long) {
                    log("success load ad.")
                }

                // If no view is attached when the first load finishes, this is treated as a
                // failure so the subclass can pause the ad.
                override fun onAdFirstLoaded() {
                    if (!this@AdManagerBannerAdContainer.isAttached) {
                        onLoadFailed()
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Only four known codes get names; any other code becomes UNKNOWN, and the
                    // name is used only in the log message.
                    val errorName = when (error.code) {
                        AdRequest.ERROR_CODE_INTERNAL_ERROR -> "INTERNAL_ERROR"
                        AdRequest.ERROR_CODE_INVALID_REQUEST -> "INVALID_REQUEST"
                        AdRequest.ERROR_CODE_NETWORK_ERROR -> "NETWORK_ERROR"
                        AdRequest.ERROR_CODE_NO_FILL -> "NO_FILL"
                        else -> "UNKNOWN"
                    }
                    log("failed load ad. error:$errorName")
                }
            }
        )
    }

    protected fun destroyAd() {
        data?.let {
            log("destroy")
            it.destroy()
        }
    }

    /**
     * Declared last, so lifecycleObserver is already initialized when it is registered; it uses
     * the non-null constructor parameter.
     */
    init {
        AutoLifecycleObserver.start(activity.lifecycle, lifecycleObserver)
    }
}
