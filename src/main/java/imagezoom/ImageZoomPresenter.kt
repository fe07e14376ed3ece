/*
 * Presenter for the image zoom screen: it keeps a reference to the attached activity and reports a
 * screen view through the tracking object.
 */
package imagezoom

import android.app.Activity
import io.reactivex.disposables.CompositeDisposable
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker
import jp.veldalix.gamewith.presentation.screen.images.zoom.ImageZoomActivity

/**
 * 画像拡大画面 Presenter
 *
 * @param tracking トラッキング
 */
class ImageZoomPresenter(
    private val tracking: Tracking
) : BaseMarker() {

    private var activity: ImageZoomActivity? = null
    private val disposables = CompositeDisposable()

    /**
     * AttachActivity
     */
    fun attachActivity(activity: Any?) {
        // The cast throws if the argument is null or is not an ImageZoomActivity.
        this.activity = activity as ImageZoomActivity
    }

    fun trackActivity(activity: Activity) {
        // Forwards the given activity to screen tracking as the expanded-image screen.
        tracking.screenTracking.trackExpansionImageScreen(activity)
    }
}
