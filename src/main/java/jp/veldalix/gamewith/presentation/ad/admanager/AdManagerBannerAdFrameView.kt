/*
 * Shows an AdManager banner inside a frame layout that acts as the callback of a banner container.
 * After attachContainer, the container pushes loaded data through onDataReady, which adds the
 * loader's view as a child. It calls onReset to remove every AdManagerAdView child again. pause
 * and resume forward to the binding state returned by bind. releaseContainer, also reached from
 * onDetached, unbinds the container and clears both references.
 */
package jp.veldalix.gamewith.presentation.ad.admanager

import admanager.BannerAdLoader
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.admanager.AdManagerAdView
import androidx.core.view.children
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.admanager.container.banner.AdManagerBannerAdContainer

/**
 * AdManagerのバナー広告を表示するためのレイアウト
 *
 * @see AdManagerAdView
 */
internal class AdManagerBannerAdFrameView @JvmOverloads constructor(context: Context,
                                                                    attrs: AttributeSet? = null,
                                                                    defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), AdManagerBannerAdContainer.Callback {

    /**
     * Binding state returned by the container's bind. It is null before attachContainer and after
     * releaseContainer, so pause and resume do nothing then.
     */
    private var containerCallback: AdContainer.BindingState? = null
    private var container: AdManagerBannerAdContainer? = null

    /**
     * Must be set through setAd before getAd is called, otherwise the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ad: AdManagerBannerAd
    private var adDescription: String = ""

    fun attachContainer(container: AdManagerBannerAdContainer) {
        this.container = container
        containerCallback = container.bind(this)
    }

    fun getAd(): AdManagerBannerAd = ad

    fun setAd(ad: AdManagerBannerAd) {
        this.ad = ad
        this.adDescription = describeAd(ad)
        onAdChanged()
    }

    fun pause() {
        containerCallback?.detach()
    }

    fun resume() {
        containerCallback?.attach()
    }

    fun releaseContainer() {
        container?.unbind()
        container = null
        containerCallback = null
    }

    override fun onDataReady(response: BannerAdLoader) {
        // Nothing is attached while the loader has no view.
        response.view?.let(::attachAdView)
    }

    override fun onReset() {
        detachAdViews()
    }

    override fun onDetached() {
        releaseContainer()
    }

    private fun attachAdView(view: AdManagerAdView) {
        // addView rejects a child that already has a parent, so a repeated delivery of the same
        // view returns here.
        if (view.parent == this) return
        log("attach. AdManagerAdView[${view.hashCode()} Parent:${view.parent?.hashCode()}]")
        addView(view)
        onAdViewAttached(view)
    }

    private fun detachAdViews() {
        // Copies the children to a list first so removeView does not change the sequence being
        // iterated; children of other types stay.
        children.toList().forEach {
            if (it is AdManagerAdView) {
                log("detach. AdManagerAdView[${it.hashCode()} Parent:${it.parent?.hashCode()}]")
                removeView(it)
            }
        }
        onAdViewsDetached()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAdViewAttached(adView: AdManagerAdView) = Unit

    private fun onAdViewsDetached() = Unit

    private fun describeAd(ad: AdManagerBannerAd) = "ad:$ad id:${ad.id} size:${ad.size}"

    private fun onAdChanged() = Unit

    private fun log(message: String): Unit = Unit
}
