/*
 * Shows a two-step feedback prompt. Both layouts are inflated in onCreateDialog and kept in
 * fields; the first is the dialog's view, and its positive button swaps in the second through
 * setContentView. The first screen's negative button opens the Play Store listing, and the second
 * screen offers the feedback web page or a plain dismiss. Tracking is injected by Hilt, and both
 * outward actions record an event before they leave.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.R
import app.browser.BrowserLauncher
import app.databinding.DialogButtonsBinding2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.internal.server.AppApiServerUrl
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter

@AndroidEntryPoint
class FeedbackDialogFragment : BaseDialogFragment() {

    companion object Factory {
        fun newInstance(): FeedbackDialogFragment {
            return FeedbackDialogFragment()
        }
    }

//region View

    private var mainBinding: DialogButtonsBinding2? = null

    private var feedbackBinding: DialogButtonsBinding2? = null

//endregion
//region 解析用メンバ変数

    @Inject
    lateinit var tracking: Tracking

//endregion

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps do nothing, so every exit goes through a button handler
        // that calls dismiss.
        isCancelable = false

        val context = requireContext()
        val inflater = LayoutInflater.from(context)
        val mainBinding = createMainBinding(inflater)
        // Inflated up front although it is shown only after the first positive tap, so the swap
        // needs no inflation later.
        val feedbackBinding = createFeedbackBinding(inflater)
        this.mainBinding = mainBinding
        this.feedbackBinding = feedbackBinding

        return AlertDialog.Builder(context)
            .setView(mainBinding.root)
            .create()
    }

    private fun createMainBinding(inflater: LayoutInflater): DialogButtonsBinding2 {
        return DataBindingUtil.inflate<DialogButtonsBinding2>(inflater, R.layout.dialog_buttons, null, false).apply {
            negativeButton.setOnClickListener { openScreenAndDismiss(it) }
            positiveButton.setOnClickListener { showFeedbackContent(it) }
        }
    }

    private fun createFeedbackBinding(inflater: LayoutInflater): DialogButtonsBinding2 {
        return DataBindingUtil.inflate<DialogButtonsBinding2>(inflater, R.layout.dialog_buttons_2, null, false).apply {
            negativeButton.setOnClickListener { openFeedbackPage(it) }
            positiveButton.setOnClickListener { dismissOnClick(it) }
        }
    }

    private fun openFeedbackPage(view: View) {
        tracking.event().trackAppReviewContactTap()

        // The page path is appended to the configured server base, and BrowserLauncher opens the
        // result.
        val url = "${AppApiServerUrl.GameWithJp.value}/help/show/feedback_home"
        BrowserLauncher.openUrlString(requireContext(), url)
        dismiss()
    }

    private fun openScreenAndDismiss(view: View) {
        tracking.event().trackAppReviewRequestAccept()

        ScreenRouter.openPlayStoreListing(requireContext())
        dismiss()
    }

    private fun showFeedbackContent(view: View) {
        // The content is replaced inside the same dialog, so the dialog stays open; if no binding
        // is held, the tap does nothing.
        feedbackBinding?.let { binding ->
            dialog?.setContentView(binding.root)
        }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }
}
