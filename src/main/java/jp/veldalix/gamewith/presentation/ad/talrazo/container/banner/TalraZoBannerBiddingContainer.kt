/*
 * A header-bidding banner container. loadAd starts a BidRequester, subscribes to it and asks it to
 * replay its last result. onResult then builds a new banner for a result that differs from the one
 * before, and resumes the current banner for a repeated result. The requester exists only for
 * slots that BidSlot.isBiddable accepts; for other slots, every bid call does nothing.
 */
package jp.veldalix.gamewith.presentation.ad.talrazo.container.banner

import talrazo.loader.TalraZoBanner

import androidx.fragment.app.FragmentActivity

import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidRequester
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidResult
import jp.veldalix.gamewith.internal.sdk.ad.amazonpublisherservice.BidSlot
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.ad.HeaderBiddingContainer

class TalraZoBannerBiddingContainer internal constructor(
    tracking: Tracking,
    ad: TalraZoSlot,
    activity: FragmentActivity
) :
    TalraZoBannerAdContainer(tracking, ad, activity),
    BidRequester.Callback,
    HeaderBiddingContainer {

    private var bidRequester: BidRequester? = null
    private var bidResponse: BidResult? = null

    init {
        createBidRequester()
    }

    private fun clearBidListener() {
        bidRequester?.setCallback(null)
    }

    private fun stopBid() {
        // Asks the requester to replay its last result, which may reach onResult through the
        // listener that loadAd sets just before.
        bidRequester?.replayLastResult()
    }

    private fun setBidListener() {
        bidRequester?.setCallback(this)
    }

    private fun createBidRequester() {
        bidRequester = if (BidSlot.isBiddable(getAdModel())) {
            BidRequester.create(getTracking(), getAdModel())
        } else {
            null
        }
    }

    /**
     * Only a ValidResult adds bid data, but start runs for any result, so the ad still loads
     * without a bid. Nothing happens if data is null.
     */
    private fun applyBidResponse(response: BidResult) {
        data?.let {
            if (response is BidResult.ValidResult) {
                it.addBidResponse(response.data)
                log("apply bid response:$response")
            }
            start()
        }
    }

    private fun startBidRequest() {
        bidRequester?.start()
    }

    private fun releaseBidRequester() {
        bidRequester?.stop()
        bidRequester = null
    }

    override fun loadAd() {
        startBidRequest()
        setBidListener()
        stopBid()
    }

    override fun onLifecycleStop() {
        // The requester is stopped and dropped before the base class destroys the banner.
        releaseBidRequester()
        super.onLifecycleStop()
    }

    override fun pauseAd() {
        // Removing the listener first keeps results that arrive while paused from rebuilding the
        // banner.
        clearBidListener()
        pause()
    }

    override fun startBidding() {
        bidRequester?.start()
    }

    override fun stopBidding() {
        bidRequester?.stop()
    }

    override fun onResult(result: BidResult) {
        // For a new result, the view is reset and the old banner is paused and destroyed. A fresh
        // loader then uses result.duration as its timeout. If createLoader returns null after
        // destroy, this returns before the result is recorded or any data is dispatched.
        if (result != bidResponse) {
            dispatchReset()
            pause()
            stop()
            createLoader(result.duration)?.let {
                data = it
                applyBidResponse(result)
            } ?: return
            bidResponse = result
        } else {
            resume()
        }
        dispatchData()
    }

}
