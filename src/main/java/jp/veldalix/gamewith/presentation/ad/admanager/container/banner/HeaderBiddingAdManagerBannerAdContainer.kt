/*
 * Banner container that loads its ad only after a bid result arrives from a BidRequester.
 * requestAd starts the requester, registers this container as its callback and replays the last
 * result. onResult then either rebuilds the loader with a request that carries the new bid or
 * resumes the existing one, and dispatches data in both cases. The requester exists only for
 * biddable ads; otherwise every bid call does nothing.
 */
package jp.veldalix.gamewith.presentation.ad.admanager.container.banner

import admanager.AdRequestFactory
import androidx.fragment.app.FragmentActivity
import com.amazon.device.ads.DTBAdUtil
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidRequester
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidResult
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidSlot
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.ad.HeaderBiddingContainer

class HeaderBiddingAdManagerBannerAdContainer(
    tracking: Tracking,
    ad: AdManagerBannerAd,
    activity: FragmentActivity
) : AdManagerBannerAdContainer(
    tracking = tracking,
    ad = ad,
    activity = activity
), BidRequester.Callback, HeaderBiddingContainer {
    /**
     * Null when the ad is not biddable, or after onStop has released it.
     */
    private var bidRequester: BidRequester? = null

    /**
     * Compared by equality in onResult to choose between rebuilding the loader and resuming it.
     */
    private var lastBidResponse: BidResult? = null

    /**
     * Removing the callback stops results from rebuilding the loader while no view is attached.
     */
    override fun onLoadFailed() {
        detachBidCallback()
        pauseAd()
    }

    /**
     * The callback is set before the replay so that the replayed result reaches this container.
     */
    override fun requestAd() {
        startBidRequester()
        attachBidCallback()
        requestBids()
    }

    private fun detachBidCallback() {
        bidRequester?.setCallback(null)
    }

    override fun startBidding() {
        bidRequester?.start()
    }

    override fun stopBidding() {
        bidRequester?.stop()
    }

    private fun startBidRequester() {
        bidRequester?.start()
    }

    private fun requestBids() {
        bidRequester?.replayLastResult()
    }

    private fun attachBidCallback() {
        bidRequester?.setCallback(this@HeaderBiddingAdManagerBannerAdContainer)
    }

    /**
     * The requester is stopped and dropped before the base class destroys the loader.
     */
    override fun onStop() {
        releaseBidRequester()
        super.onStop()
    }

    private fun createBidRequester() {
        bidRequester = if (BidSlot.isBiddable(ad)) {
            BidRequester.create(tracking, ad)
        } else {
            null
        }
    }

    /**
     * A result equal to the last one, such as the replay after reattaching, only resumes the
     * loader. A different result resets the view, destroys the old loader and builds a new one
     * timed by its duration. If no loader can be built, the method returns before dispatching and
     * leaves lastBidResponse unchanged.
     */
    override fun onResult(bidResponse: BidResult) {
        if (lastBidResponse != bidResponse) {
            dispatchReset()
            pauseAd()
            destroyAd()
            data = createAdManagerAdView(bidResponse.duration) ?: return
            applyBidResponse(bidResponse)
            lastBidResponse = bidResponse
        } else {
            resumeAd()
        }
        dispatchData()
    }

    /**
     * Only a ValidResult adds bid parameters; any other result still loads a plain request.
     */
    private fun applyBidResponse(bidResponse: BidResult) {
        data?.let {
            val builder = AdRequestFactory.createAdRequestBuilder()
            if (bidResponse is BidResult.ValidResult) {
                DTBAdUtil.INSTANCE.loadDTBParams(builder, bidResponse.data)
                log("apply bid response:$bidResponse")
            }
            loadAd(request = builder.build())
        }
    }

    private fun releaseBidRequester() {
        bidRequester?.let {
            it.stop()
        }
        bidRequester = null
    }

    init {
        createBidRequester()
    }
}
