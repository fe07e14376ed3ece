/*
 * A FrameLayout that shows the ADG banner view delivered by a TalraZoBannerAdContainer.
 * bindContainer registers this view as the container's callback and keeps the BindingState it
 * returns. notifyVisible and notifyHidden forward to that state's attach and detach. The container
 * then answers through onDataReady to add the banner view, onReset to remove it and onDetached to
 * drop the binding. setAd must run before getAd.
 */
package jp.veldalix.gamewith.presentation.ad.talrazo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.socdm.d.adgeneration.ADG

import talrazo.loader.TalraZoBanner

import androidx.core.view.children

import jp.veldalix.gamewith.internal.sdk.ad.talrazo.TalraZoSlot
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.talrazo.container.banner.TalraZoBannerAdContainer

class TalraZoBannerAdFrameView @JvmOverloads constructor(context: Context, attrSet: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrSet, defStyle),
    TalraZoBannerAdContainer.Callback {

    private lateinit var ad: TalraZoSlot
    private var adInfo: String = ""
    private var container: TalraZoBannerAdContainer? = null
    private var containerListener: AdContainer.BindingState? = null

    private fun attachAdView(adView: ADG) {
        // addView throws when the child already has a parent, so a second onDataReady with the
        // same view must stop here.
        if (adView.parent == this) {
            // Already attached
            return
        }

        addView(adView)
        log("attach. ADG:${adView.hashCode()}")
        onAdViewAttached(adView)
    }

    private fun detachAdViews() {
        // The children are copied with toList first, so removing views does not disturb the loop;
        // only ADG children are removed.
        for (view in children.toList()) {
            if (view is ADG) {
                removeView(view)
                log("detach. ADG:${view.hashCode()}")
            }
        }
        // Runs once per reset, even when no ADG child was found.
        onAdViewsDetached()
    }

    private fun describeAd(ad: TalraZoSlot) = "ad:${ad} id:${ad.id} size:${ad.size}"

    private fun log(msg: String) {
    }

    private fun onAdChanged() {
    }

    private fun onAdViewAttached(adView: ADG) {
    }

    private fun onAdViewsDetached() {
    }

    /**
     * The container is going away, so the binding is dropped the same way an explicit release
     * would drop it.
     */
    override fun onDetached() {
        release()
    }

    override fun onReset() {
        detachAdViews()
    }

    override fun onDataReady(data: TalraZoBanner) {
        // When getAdView returns null, nothing is attached.
        data.getAdView()?.let { adView ->
            attachAdView(adView)
        }
    }

    fun bindContainer(container: TalraZoBannerAdContainer) {
        this.container = container
        // The returned state is what notifyVisible and notifyHidden drive; a previously bound
        // container is not unbound here.
        this.containerListener = container.bind(this)
    }

    /**
     * Because ad is lateinit, this throws UninitializedPropertyAccessException until setAd has
     * run.
     */
    fun getAd() = ad

    fun setAd(ad: TalraZoSlot) {
        this.ad = ad
        this.adInfo = describeAd(ad)
        onAdChanged()
    }

    /**
     * Has no effect before bindContainer or after release, since containerListener is null then.
     */
    fun notifyHidden() {
        containerListener?.detach()
    }

    fun notifyVisible() {
        containerListener?.attach()
    }

    /**
     * A second call does nothing, because container is already null.
     */
    fun release() {
        container?.unbind()
        container = null
        containerListener = null
    }

}
