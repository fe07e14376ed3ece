package jp.veldalix.gamewith.internal.sdkwrapper

import android.app.Activity
import javax.inject.Inject
import jp.obnotia.vamp.VAMP

/**
 * VampWrapper over the VAMP SDK of the app: show keeps the screen and its listener and starts the
 * load; initialize starts the placement's ad networks. The SDK has no player of its own to show a
 * rewarded video with, so the load then ends as a failure.
 */
class VampWrapperImpl @Inject constructor() : VampWrapper {
    private var activity: Activity? = null
    private var listener: VampWrapper.VampListener? = null

    override fun initialize() {
        val activity = activity ?: return
        VAMP.initializeAdnwSDK(activity, PLACEMENT_ID)
        listener?.onFailure()
    }

    override fun show(activity: Activity, vampListener: VampWrapper.VampListener) {
        this.activity = activity
        listener = vampListener
        vampListener.onLoadStarted()
    }

    companion object {
        private const val PLACEMENT_ID = "12345"
    }
}
