/*
 * Runs a TalraZoBanner loader set up for native ads and hands each loaded ADGNativeAd to a single
 * registered listener. init builds the loader with location id, frame size and flags and stores it
 * in the base class's data. The lifecycle observer destroys, clears and nulls it when the activity
 * is destroyed. Binding states pause the loader on detach and resume or start it on attach, and
 * prefetch does the same without a binding.
 */
package jp.veldalix.gamewith.presentation.ad.talrazo.container.nativead

import android.os.Handler
import talrazo.loader.TalraZoBanner
import talrazo.isPaused
import talrazo.isRunning
import androidx.fragment.app.FragmentActivity
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.nativead.ADGNativeAd
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.AutoLifecycleObserver
import jp.veldalix.gamewith.presentation.ad.AdContainer
import jp.veldalix.gamewith.presentation.ad.BaseAdContainer

/**
 * Wraps an TalraZoBanner loader for native ads and ties it to the activity lifecycle, so the
 * loader is released when the activity is destroyed.
 */
internal class TalraZoNativeAdContainer(private val tracking: Tracking,
                                             val ad: ContextTalraZoBase,
                                             activity: FragmentActivity) : BaseAdContainer<TalraZoBanner>() {

    /**
     * Registered with the activity lifecycle as the container is built. After onDestroy, data is
     * null, so later calls made through ?. do nothing.
     */
    private val lifecycleObserver = object : AutoLifecycleObserver.Callback() {
        override fun onCreate() {
        }

        override fun onDestroy() {
            log("stop.")
            data?.destroy()
            data?.clear()
            data = null
        }
    }.also { AutoLifecycleObserver.start(activity.lifecycle, it) }

    private val handler = Handler(activity.mainLooper)
    private var adListener: NativeAdListener? = null
    /**
     * Last delivered native ad, kept so a listener set afterwards still receives it.
     */
    private var nativeAd: ADGNativeAd? = null

    init {
        data = TalraZoBanner(ad, activity = activity, setup = {
            // 設定
            setLocationId(ad.id)
            setAdFrameSize(ad.getFrameSize())
            setReloadWithVisibilityChanged(false)
            setUsePartsResponse(true)
            setInformationIconViewDefault(false)
        }, listener = object : TalraZoBanner.BannerListener() {
            override fun onLoaded(nativeAdView: Long) {
            }

            override fun onLoadedWithData(nativeAdView: Long, data: Any?) {
                log("success load ad.")
                // Only ADGNativeAd payloads reach the listener and are cached; other data is
                // ignored.
                if (data is ADGNativeAd) {
                    log("success load native ad.")
                    adListener?.onLoaded(data)
                    nativeAd = data
                }
            }

            // With no binding attached, the loader is paused, so a later attach or prefetch
            // resumes it instead of starting it again.
            override fun onNewAd() {
                if (!isAttached) {
                    log("pause.")
                    this@TalraZoNativeAdContainer.data?.pause()
                }
            }

            override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode?) {
                log("failed load ad. error:${code?.name}")
                // NO_AD, NEED_CONNECTION and EXCEED_LIMIT stop here. Any other code, including
                // null, calls start again, so those failures keep retrying.
                when (code) {
                // これらのエラーでは再読み込みしない
                    ADGConsts.ADGErrorCode.NO_AD,
                    ADGConsts.ADGErrorCode.NEED_CONNECTION,
                    ADGConsts.ADGErrorCode.EXCEED_LIMIT -> Unit
                    else -> {
                        log("reload ad.")
                        this@TalraZoNativeAdContainer.data?.start()
                    }
                }
            }
        })
    }

    interface NativeAdListener {
        fun onLoaded(ad: ADGNativeAd)
    }

    override fun createState(): AdContainer.BindingState =
            object : AdContainer.BindingState() {
                override fun detach() {
                    super.detach()
                    log("pause.")
                    data?.pause()
                }

                override fun attach() {
                    super.attach()
                    // A running loader is left alone, a paused one resumes, and only one that is
                    // neither gets started.
                    if (data.isRunning()) return
                    if (data.isPaused()) {
                        log("resume.")
                        data?.resume()
                    } else {
                        log("start.")
                        data?.start()
                    }
                }
            }

    override fun prefetch() {
        if (data.isRunning()) return
        log("prefetch.")
        if (data.isPaused()) {
            log("resume.")
            data?.resume()
        } else {
            log("start.")
            data?.start()
        }
    }

    /**
     * Replaces any earlier listener. An ad that is already loaded is replayed through post on the
     * main looper, so onLoaded runs after this call returns.
     */
    fun setListener(listener: NativeAdListener) {
        adListener = listener
        nativeAd?.let {
            handler.post { listener.onLoaded(it) }
        }
    }

    private fun log(message: String): Unit = Unit
}
