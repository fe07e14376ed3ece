/*
 * Shows a reward ad through the VampWrapper and, when the view model reports a result, loads a web
 * page whose first finished load offers to restart the app. onCreate registers the results
 * observer, then passes the activity as listener to show and calls initialize. The listener
 * callbacks either show the progress view, forward failures to the view model, or finish. A
 * Success result drives the WebView, whose client shows the restart dialog and posts
 * AdRewardCompletedEvent once; any other result shows an error toast and finishes.
 */
package jp.veldalix.gamewith.presentation.screen.adreward

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.databinding.ActivityAdRewardBinding
import jp.veldalix.gamewith.internal.bus.Bus
import app.util.dpToPx
import jp.veldalix.gamewith.internal.extensions.android.view.show
import jp.veldalix.gamewith.internal.extensions.android.webkit.clearAll
import jp.veldalix.gamewith.internal.sdkwrapper.VampWrapper
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.AdRewardCompletedEvent
import result.Result
import app.webview2.TimingWebViewClient
import javax.inject.Inject

@AndroidEntryPoint
class AdRewardActivity : HiltAdRewardActivity(), VampWrapper.VampListener {

    @Inject
    lateinit var vamp: VampWrapper

    private val viewModel: AdRewardViewModel by viewModels()

    @Inject
    lateinit var tracking: Tracking

    private lateinit var binding: ActivityAdRewardBinding

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, AdRewardActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ad_reward)
        viewModel.results.observe(this) { result ->
            result ?: return@observe
            when (result) {
                is Result.Success -> {
                    val (detail, adUnit) = result.data
                    val url = detail.url
                    // The adUnit id is the number the restart dialog message later shows as the
                    // reward amount.
                    val rewardAmount = adUnit.id
                    binding.webView.run {
                        clearAll()
                        // Each Success installs a new client with its own completed flag, so each
                        // one can show the dialog at most once.
                        webViewClient = createWebViewClient(rewardAmount)
                        loadUrl(url)
                    }
                }
                else -> {
                    // Every result other than Success ends the screen after the toast.
                    showToast()
                    finish()
                }
            }
        }
        // The activity is its own listener, so the overrides at the bottom receive the ad's
        // progress; show is called before initialize.
        vamp.show(activity = this, vampListener = this)
        vamp.initialize()
    }

    override fun onDestroy() {
        binding.webView.run {
            // The client is detached before destroy, so its onPageFinished can no longer show a
            // dialog for this activity.
            webViewClient = null
            destroy()
        }
        super.onDestroy()
    }

    private fun createWebViewClient(rewardAmount: Int): WebViewClient = object : TimingWebViewClient(tracking) {
        private var completed = false

        // WebView may call onPageFinished more than once per load; only the first call shows a
        // dialog and posts the event.
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (completed) return
            completed = true
            showRestartDialog(rewardAmount)
            Bus.post(AdRewardCompletedEvent())
        }
    }

    private fun showRestartDialog(rewardAmount: Int) {
        val builder = AlertDialog.Builder(this)
        TextView(this).run {
            setText(R.string.dialog_restart_title)
            setTextColor(ContextCompat.getColor(context, R.color.secondaryTextColor))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = Typeface.DEFAULT_BOLD
            // The dp value is converted to pixels and truncated to an Int; bottom padding stays 0
            // so the title sits directly above the message.
            val padding = context.dpToPx(24).toInt()
            setPadding(padding, padding, padding, 0)
            builder.setView(this)
        }
        // The message string is formatted with rewardAmount, the adUnit id passed in from the
        // Success result.
        builder.setMessage(getString(R.string.dialog_restart_message, rewardAmount))
                .setPositiveButton(R.string.dialog_restart_positive_button) { _, _ ->
                    val restartIntent = packageManager.getLaunchIntentForPackage(packageName)
                            ?.component
                            ?.let { Intent.makeRestartActivityTask(it) }
                    // Without a launch intent for this package there is nothing to restart, so the
                    // click only closes the dialog.
                    restartIntent ?: return@setPositiveButton
                    startActivity(restartIntent)
                    // The process ends right after startActivity is called, so the relaunched task
                    // does not share this process's in-memory state.
                    Runtime.getRuntime().exit(0)
                }
                .setNegativeButton(R.string.dialog_restart_negative_button) { _, _ -> finish() }
                .setCancelable(false)
                .also {
                    // The message view can be looked up only after show; if it is not found, the
                    // styling is skipped. Because setCancelable(false), back presses and outside
                    // taps leave the dialog open, so only the two buttons close it.
                    val dialog = it.show()
                    dialog.findViewById<TextView>(android.R.id.message)?.run {
                        setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                        setLineSpacing(0f, 1.3f)
                    }
                }
    }

    private fun showToast() {
        Toast.makeText(this, R.string.ad_reward_dialog_error, Toast.LENGTH_SHORT).show()
    }

    override fun onLoadStarted() {
        binding.progressView.show()
    }

    override fun onCancel() {
        // Cancelling the ad is handled like a non-Success result: the error toast is shown and the
        // activity finishes.
        binding.progressView.show()
        showToast()
        finish()
    }

    override fun onFailure() {
        // Failure is not handled here but forwarded to the view model.
        viewModel.onFailure()
    }

    override fun onLoadFinished() {
        finish()
    }
}
