/*
 * Shows one web page in a WebView, taking its starting URL from the fragment arguments set by
 * newInstance, and restores the WebView from saved state on recreation instead of loading again.
 * The WebClient it supplies runs the page hooks: it may run the autoplay script, tracks screens
 * and page views, and passes each page's og image to the view model for saving. It also decides
 * how link taps are handled: external links go to the browser, the tutorial-end home URL finishes
 * the activity, and other URLs go to screenRouter.
 */
package jp.veldalix.gamewith.presentation.screen

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser.BrowserLauncher
import app.browser.WebViewScripts
import app.databinding.ProgressPanelBinding
import app.databinding.WebViewBaseBinding
import app.profile.AdConfig
import app.profile.ExternalUrls
import app.profile.FinishUrls
import app.profile.WebUrls
import app.url.SupportedUrl
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener
import logging.CrashlyticsLogger
import swiperefresh.SwipeRefreshUtils
import util.AutoPlayPreference

@AndroidEntryPoint
class CmnWebViewFragment : CmnWebViewFragmentBase(), OnBackPressedListener {
    private val vm by viewModels<CmnWebViewViewModel>()
    private lateinit var binding: WebViewBaseBinding

    private var url = ""
    /**
     * Set when an external link opens the browser, so the page reloads once when the user comes
     * back.
     */
    private var reloadOnResume = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        // The create* overrides below read binding, so they work only after this inflation has
        // run.
        binding = DataBindingUtil.inflate(inflater, R.layout.cmn_webview_fragment, container,false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            reloadOnResume = false
            binding.webView.reload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a URL argument, the method returns here, so nothing loads and the refresh
        // colours are never applied.
        url = arguments?.getString(KEY_URL) ?: return
        restoreOrLoad(savedInstanceState)
        SwipeRefreshUtils.applyColors(binding.swipeRefresh)
    }

    private fun restoreOrLoad(bundle: Bundle?) {
        // コミュニティユーザー一覧から開いた場合は結果コードを返す
        if (url.contains(WebUrls.path("/gamedb/profilecommunityuser/list/"))) {
            activity?.setResult(1005)
        }
        // Loads the URL only on first creation, and otherwise passes the saved bundle to
        // restoreState.
        if (bundle == null) loadUrl(url) else restoreState(bundle)
    }

    override fun createWebClient() = object : WebClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // The script runs only when the user preference is on and the page that just finished
            // is an ad URL or a supported URL.
            if (AutoPlayPreference.isAutoPlayEnabled(view.context) && (AdConfig.isAdUrl(url) || SupportedUrl.isSupportedUrl(url))) WebViewScripts.autoPlaySearchGameMovie(binding.webView)
            tracking.screenTracking.trackUri(requireActivity(), Uri.parse(url))

            // PageViewイベント
            if (SupportedUrl.isSupportedUrl(this@CmnWebViewFragment.url)) {
                tracking.event().trackGameReviewDetailShow(this@CmnWebViewFragment.url)
            }

            super.onPageFinished(view, url)

            // The callback is asynchronous, so it checks isAdded before using the view model, and
            // it reads the title and URL from the WebView when it fires.
            WebViewScripts.extractOgImage(binding.webView) {
                if (!isAdded) return@extractOgImage
                vm.saveArticleStock(view.title, view.url, it)
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            CrashlyticsLogger.logUrl(Uri.parse(url))
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Handle external url
            if (ExternalUrls.isExternal(url)) {
                // Returning true stops the WebView from loading the external URL itself.
                reloadOnResume = true
                BrowserLauncher.openUrlString(requireContext(), url)
                return true
            }

            // チュートリアル終了時のホーム画面
            if (url.contains(WebUrls.path("/home?from=tutorial"))) {
                activity?.setResult(1004)
                activity?.finish()
                return true
            }

            // Returning false lets the WebView load the URL; the activity finishes only if the
            // router handled the link and the starting URL is on the finish list.
            val handled = screenRouter.openUrl(requireContext(), url)
            if (handled && FinishUrls.shouldFinish(this@CmnWebViewFragment.url)) {
                activity?.finish()
            }
            return handled
        }
    }

    override fun createWebView(): WebView = binding.webView

    override fun createSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefresh

    override fun createBinding(): ProgressPanelBinding = binding.readErrorInclude

    // OnBackPressedListener
    override fun onBackPressed(): Boolean {
        // Returns true to consume the back press while there is WebView history, and false to let
        // the caller handle it.
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else false
    }

    companion object {
        private const val KEY_URL = "key_url"

        fun newInstance(url: String): CmnWebViewFragment {
            return CmnWebViewFragment().apply { arguments = bundleOf(KEY_URL to url) }
        }
    }
}
