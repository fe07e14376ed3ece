/*
 * Shows an AdMob rectangle banner whose ad request can carry an Amazon header-bidding result. A
 * BidRequester, created only for biddable ads, delivers results to onResult, which rebuilds and
 * reloads the banner when the result changes and resumes the existing one when it is the same. The
 * binding state started by attach and detach connects or cuts that callback and pauses the banner.
 * When the activity is destroyed, the lifecycle observer releases the requester, destroys the
 * banner and drops the activity, so no banner can be built after that.
 */
package jp.veldalix.gamewith.presentation.ad.admob.container.rectangle

import androidx.fragment.app.FragmentActivity
import com.amazon.admob_adapter.APSAdMobCustomBannerEvent
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import app.ad.admob.AdContainerStates
import app.ad.admob.AdMobBannerAdView
import jp.veldalix.gamewith.internal.sdk.ad.admob.AdMobAd
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidRequester
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidResult
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidSlot
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.AutoLifecycleObserver
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.BaseAdContainer
import jp.veldalix.gamewith.presentation.ad.HeaderBiddingContainer

class AdMobRectangleAdHeaderBiddingContainer(private val tracking: Tracking, val ad: AdMobAd, activity: FragmentActivity)
    : BaseAdContainer<AdMobBannerAdView>(), BidRequester.Callback, HeaderBiddingContainer {

    interface Callback : AdContainer.Callback<AdMobBannerAdView>

    private var activity: FragmentActivity? = activity

    private var bidRequester: BidRequester? = null
    private var currentBidResponse: BidResult? = null
    private val description = "ad:$ad id:${ad.id} size:${ad.size}"

    /**
     * On destroy the requester is released before the view is destroyed. Clearing the activity
     * makes createAdLoader return null from then on, so a late bid result cannot build a banner on
     * a dead activity.
     */
    private val lifecycleObserver = object : AutoLifecycleObserver.Callback() {
        override fun onDestroy() {
            releaseBidRequester()
            destroyAd()

            this@AdMobRectangleAdHeaderBiddingContainer.activity = null
        }
    }

    init {
        AutoLifecycleObserver.start(activity.lifecycle, lifecycleObserver)

        createBidRequester()
    }

    private fun createBidRequester() {
        // For an ad that is not biddable, the requester stays null and every bidding call below
        // does nothing.
        bidRequester = if (BidSlot.isBiddable(ad)) {
            BidRequester.create(tracking, ad)
        } else {
            null
        }
    }

    private fun pauseAd() {
        val banner = data as AdMobBannerAdView?
        banner?.also {
            log("pause")
            it.pause()
        }
    }

    private fun resumeAd() {
        val banner = data as AdMobBannerAdView?
        banner?.also {
            log("resume")
            it.resume()
        }
    }

    private fun loadAd(bidResult: BidResult) {
        (data as AdMobBannerAdView?)?.also { adView ->
            val builder = AdRequest.Builder()

            (bidResult as? BidResult.ValidResult)?.also {
                builder.addCustomEventExtrasBundle(APSAdMobCustomBannerEvent::class.java, it.data.renderingBundle)
            }

            log("start")

            adView.load(builder.build())
        }
    }

    private fun requestBids() {
        bidRequester?.start()
    }

    private fun releaseBidRequester() {
        bidRequester?.stop()
        bidRequester = null

        currentBidResponse = null
    }

    private fun log(message: String) {
    }

    private fun createAdLoader(duration: Long): AdMobBannerAdView? {
        // Returns null once the activity is destroyed, and onResult then stops before setting data
        // or dispatching.
        val currentActivity = activity ?: return null

        return AdMobBannerAdView(ad, duration, currentActivity, object : AdMobBannerAdView.AdLoadListener() {
            override fun onLoaded(duration: Long) {
                log("success load ad.")
            }

            override fun onFirstLoaded() {
                // The first load can finish while the container is detached, so the banner is
                // paused until attach resumes it.
                if (!isAttached) {
                    pauseAd()
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // Known AdMob error codes map to readable labels, and any other code is reported
                // as UNKNOWN.
                val status = when (error.code) {
                    AdRequest.ERROR_CODE_INVALID_REQUEST -> "INVALID_REQUEST"
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> "INTERNAL_ERROR"
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> "NETWORK_ERROR"
                    AdRequest.ERROR_CODE_NO_FILL -> "NO_FILL"
                    else -> "UNKNOWN"
                }

                log("failed load ad. error:$status")
            }
        })
    }

    private fun destroyAd() {
        val banner = data as AdMobBannerAdView?
        banner?.also {
            log("destroy")

            // The view is destroyed and released, and data is cleared even when no banner existed.
            it.destroy()
            it.release()
        }

        data = null
    }

    private fun cancelBids() {
        // Removing the callback keeps later bid results from reaching onResult while the container
        // is detached.
        bidRequester?.setCallback(null)
    }

    fun stopAd() {
        cancelBids()
        pauseAd()
    }

    private fun stopBids() {
        bidRequester?.replayLastResult()
    }

    private fun setBidCallback() {
        bidRequester?.setCallback(this)
    }

    /**
     * Starts the requester first, then registers this container as the callback, then asks for the
     * last result to be replayed.
     */
    fun prefetchAd() {
        requestBids()
        setBidCallback()
        stopBids()
    }

    override fun startBidding() {
        bidRequester?.start()
    }

    override fun stopBidding() {
        bidRequester?.stop()
    }

    override fun onResult(bidResponse: BidResult) {
        // A new result replaces the banner: listeners are reset and the old view is paused and
        // destroyed before a new one loads with the new bid duration. The same result only resumes
        // the current view.
        if (currentBidResponse != bidResponse) {
            dispatchReset()

            pauseAd()
            destroyAd()

            val adLoader = createAdLoader(bidResponse.duration) ?: return

            data = adLoader

            loadAd(bidResponse)

            currentBidResponse = bidResponse
        } else {
            resumeAd()
        }

        dispatchData()
    }

    override fun prefetch() {
        // A banner that has loaded or is still loading is not prefetched again.
        if (AdContainerStates.isLoaded(data as AdMobBannerAdView?)) return
        if (AdContainerStates.isLoading(data as AdMobBannerAdView?)) return

        log("prefetch.")

        prefetchAd()
    }

    override fun createState(): AdContainer.BindingState = object : AdContainer.BindingState() {
        override fun detach() {
            super.detach()

            stopAd()
        }

        override fun attach() {
            super.attach()

            // A view that is still loading is left alone. A view that has loaded still goes
            // through prefetchAd, so a repeated bid result resumes it through onResult.
            if (AdContainerStates.isLoading(data as AdMobBannerAdView?)) return

            prefetchAd()
        }
    }
}
