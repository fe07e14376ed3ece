/*
 * FrameLayout that hosts AdMob AdViews delivered by a rectangle header-bidding container.
 * bindContainer registers this view as the container's callback and keeps the returned binding
 * state. notifyRequest and notifyLoadFailed forward to that state's attach and detach. onDataReady
 * adds the loader's AdView, onReset removes every AdView child, and onDetached or release unbinds
 * the container and drops both references.
 */
package jp.veldalix.gamewith.presentation.ad.admob

import app.ad.admob.AdMobBannerAdView
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import jp.veldalix.gamewith.internal.sdk.ad.admob.AdMobRectangleAd
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.admob.container.rectangle.AdMobRectangleAdHeaderBiddingContainer
import androidx.core.view.children

class AdMobRectangleAdFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdMobRectangleAdHeaderBiddingContainer.Callback {
    private var container: AdMobRectangleAdHeaderBiddingContainer? = null
    private var containerCallback: AdContainer.BindingState? = null

    private var description: String = ""

    override fun onReset() {
        detachAdViews()
    }

    private fun detachAdViews() {
        // The children are copied to a list first, because removing views while walking the live
        // children would skip some of them.
        this@AdMobRectangleAdFrameView.children.toList().forEach { view ->
            if (view is AdView) {
                log("detach. AdMobView[${view.hashCode()} Parent:${view.parent?.hashCode()}]")
                this@AdMobRectangleAdFrameView.removeView(view)
            }
        }
        onAdViewsDetached()
    }

    override fun onDetached() {
        release()
    }

    fun bindContainer(container: AdMobRectangleAdHeaderBiddingContainer) {
        this.container = container
        containerCallback = container.bind(this)
    }

    override fun onDataReady(response: AdMobBannerAdView) {
        attachAdView(response)
    }

    private fun attachAdView(ad: AdMobBannerAdView) {
        // Nothing happens when the loader has no view yet or the view is already a child of this
        // layout.
        val adView = ad.getAdView() ?: return
        if (adView.parent == this) {
            return
        }
        log("attach. AdMobView[${adView.hashCode()} Parent:${adView.parent?.hashCode()}]")
        this@AdMobRectangleAdFrameView.addView(adView)
        onAdViewAttached(adView)
    }

    /**
     * Reading this before bindAd throws UninitializedPropertyAccessException.
     */
    lateinit var ad: AdMobRectangleAd
        private set

    fun bindAd(ad: AdMobRectangleAd) {
        this.ad = ad
        description = describeAd(ad)
        onAdChanged()
    }

    private fun describeAd(ad: AdMobRectangleAd): String {
        return "ad:$ad id:${ad.id} size:${ad.size}"
    }

    /**
     * Does nothing before bindContainer or after release, because containerCallback is null then.
     */
    fun notifyLoadFailed() {
        containerCallback?.detach()
    }

    fun notifyRequest() {
        containerCallback?.attach()
    }

    /**
     * Also runs from onDetached, so a container detach clears this view's references.
     */
    fun release() {
        container?.unbind()
        container = null
        containerCallback = null
    }

    private fun onAdChanged() {
    }

    private fun onAdViewAttached(adView: AdView) {
    }

    private fun onAdViewsDetached() {
    }

    private fun log(message: String) {
    }
}
