/*
 * Adapts ad SDK callbacks for a single AdItem. A received ad is forwarded, together with that
 * item, to an optional receiver. Most failures start the item's task instead. Set the receiver
 * before loading, because it is read only when an ad arrives.
 */
package jp.veldalix.gamewith.presentation.view.listener

import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.AdItem
import jp.veldalix.gamewith.legacy.common.CrashReporter

class TalrazoListener(private val adItem: AdItem) : ADGListener() {
    interface ADGReceiveAdListener {
        fun onAdReceived(adItem: AdItem)
    }

    private var receiveAdListener: ADGReceiveAdListener? = null

    /**
     * This returns the same instance so the call can be chained at construction.
     */
    fun setReceiveAdListener(receiveAdListener: ADGReceiveAdListener): TalrazoListener {
        this.receiveAdListener = receiveAdListener
        return this
    }

    override fun onReceiveAd() {
        CrashReporter.log("onReceiveAd")
        receiveAdListener?.onAdReceived(adItem)
    }

    override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode?) {
        CrashReporter.log("onFailedToReceiveAd")

        // EXCEED_LIMIT, NEED_CONNECTION and NO_AD return without further action. Any other code,
        // including null, falls through and starts the item's task.
        when (code) {
            ADGConsts.ADGErrorCode.EXCEED_LIMIT,
            ADGConsts.ADGErrorCode.NEED_CONNECTION,
            ADGConsts.ADGErrorCode.NO_AD -> return
            else -> {
            }
        }
        adItem.task().start()
    }
}
