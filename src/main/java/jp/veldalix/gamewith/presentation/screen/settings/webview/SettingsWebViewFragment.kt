/*
 * Renders one URL in a WebView for SettingsWebViewActivity, on top of BaseWebViewFragment.
 * newInstance stores the URL in the arguments, onCreateView inflates the binding that the create*
 * overrides hand to the base class, and onViewCreated turns off pull-to-refresh and loads or
 * restores the page. Each page start is logged to Crashlytics, and back presses walk the WebView
 * history first.
 */
package jp.veldalix.gamewith.presentation.screen.settings.webview

import logging.CrashlyticsLogger
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener
import app.databinding.ProgressPanelBinding
import app.databinding.SettingsWebviewFragmentBinding

@AndroidEntryPoint
class SettingsWebViewFragment : HiltSettingsWebViewFragment(), OnBackPressedListener {

    companion object {

        private const val KEY_URL = "key_url"

        /**
         * The URL goes into the arguments bundle so it survives the fragment being recreated.
         */
        fun newInstance(url: String): SettingsWebViewFragment =
            SettingsWebViewFragment().apply {
                arguments = bundleOf(
                    KEY_URL to url
                )
            }
    }

    override fun createWebClient(): BaseWebViewFragment.WebClient {
        return object : BaseWebViewFragment.WebClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                CrashlyticsLogger.logUrl(Uri.parse(url))
            }
        }
    }

    /**
     * Set in onCreateView; the create* overrides read it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsWebviewFragmentBinding

    override fun createBinding(): ProgressPanelBinding {
        return binding.progressPanel
    }

    override fun createSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.refreshLayout
    }

    override fun createWebView(): WebView {
        return binding.webView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.settings_webview_fragment, container, false)

        return binding.root
    }

    private fun disableSwipeRefresh() {
        binding.refreshLayout.isEnabled = false
    }

    private fun loadUrlFromArguments(savedInstanceState: Bundle?) {
        // Without a URL argument nothing is loaded.
        val url = arguments?.getString(KEY_URL) ?: return

        when {
            // A fresh fragment loads the URL, while a recreated one restores the saved WebView
            // state instead of reloading.
            savedInstanceState == null -> loadUrl(url)
            else -> restoreState(savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disableSwipeRefresh()
        loadUrlFromArguments(savedInstanceState)
    }

    override fun onBackPressed(): Boolean {
        // Returning true tells the activity the press was used to go back in the page history, so
        // it does not finish.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }

        return false
    }
}
