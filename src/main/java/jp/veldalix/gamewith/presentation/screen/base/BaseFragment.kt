/*
 * Base fragment that records whether it was recreated from saved state and guards screen
 * transitions against repeated calls. startTransActivity and callCmnWebViewActivity return early
 * while isCallView is set, and each call that proceeds starts a runnable that raises the flag and
 * drops it 700 ms later. onDestroyView cancels that runnable and resets the flag.
 */
package jp.veldalix.gamewith.presentation.screen.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.extensions.android.support.v4.app.rootFragment
import logging.CrashlyticsLogger
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.CmnWebViewEvent

/**
 * Base Fragment
 */
abstract class BaseFragment : Fragment() {

    protected val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    enum class RestoreStatus {
        NotRestored,
        Restored,
        Unknown,
    }

    private var isCallView = false

    /**
     * Unknown until onCreate runs, then Restored if a saved-state Bundle was passed and
     * NotRestored otherwise; only this class can change it.
     */
    var restoreStatus: RestoreStatus = RestoreStatus.Unknown
        get() {
            return field
        }
        private set(value) {
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreStatus = when (savedInstanceState) {
            null -> RestoreStatus.NotRestored
            else -> RestoreStatus.Restored
        }
    }

    private val handler = Handler()

    // Sets isCallView right away and clears it again 700 ms later, so repeated taps are ignored.
    private fun startPolling() {
        val runnable = object : Runnable {
            override fun run() {
                // Each run flips the flag, and only the run that sets it reschedules, so one
                // startPolling gives exactly one set and one clear.
                if (isCallView) {
                    isCallView = false
                    CrashlyticsLogger.logMessage("### postDelayed isCallView:[" + isCallView + "] ###")
                } else {
                    if (!isCallView) {
                        isCallView = true
                        CrashlyticsLogger.logMessage("### postDelayed isCallView:[" + isCallView + "] ###")
                    }
                    handler.postDelayed(this, 700)
                }
            }

        }
        handler.post(runnable)
    }

    protected fun startTransActivity(intent: Intent, requestCode: Int) {
        CrashlyticsLogger.logMessage("### startTransActivityForResult isCallView:[" + isCallView + "] ###")
        if (isCallView)
            return
        // This assignment replaces any flags the caller set on the intent with
        // FLAG_ACTIVITY_SINGLE_TOP alone.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivityForResult(intent, requestCode)
        // The flag rises only once the posted runnable runs, after this method returns, so the
        // check above blocks only calls made after that.
        startPolling()
    }

    protected fun callCmnWebViewActivity(url: String, isUseCmnHeader: Boolean, isUseRefresh: Boolean,
                                         isExternalWindow: Boolean, game: Game? = null) {
        CrashlyticsLogger.logMessage("### callCmnWebViewActivity isCallView:[" + isCallView + "] ###")
        if (isCallView)
            return
        // No activity is started here; an event is posted on the Bus, with isUseCmnHeader passed
        // as isNavPrev and isExternalWindow as isClose.
        Bus.post(CmnWebViewEvent(url, game = game, isNavPrev = isUseCmnHeader,
                isClose = isExternalWindow))
        startPolling()
    }

    /**
     * Show Toast
     *
     * @param messageId R.string.<message id>
     */
    protected fun showToast(@StringRes messageId: Int, heightOffset: Int) {
        // The fragment must be attached, because activity!! throws NullPointerException otherwise;
        // heightOffset is the y offset from the top.
        Toast.makeText(activity!!.applicationContext, messageId, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.TOP, 0, heightOffset)
            show()
        }
    }

    protected fun isFragmentReady(): Boolean {
        // True only when this fragment and its root fragment are both visible and resumed.
        return isVisible && isResumed && rootFragment().isVisible && rootFragment().isResumed
    }

    override fun onDestroyView() {
        super.onDestroyView()

        CrashlyticsLogger.logMessage("### onDestroyView call ###")

        // If the view is destroyed inside the 700 ms window, the clearing run is dropped, so
        // isCallView is cleared here instead.
        handler.removeCallbacksAndMessages(null)
        isCallView = false
    }

}
