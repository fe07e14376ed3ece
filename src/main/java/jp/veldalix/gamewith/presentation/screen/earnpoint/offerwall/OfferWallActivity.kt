/*
 * Shows the offer wall page in a WebView, after OfferWallViewModel fetches its URL. onCreate
 * requests the URL only on a fresh start, and the observer reacts to each result: Success loads
 * the URL, Failure shows the retry layout, and Refreshing shows the spinner and the WebView.
 * Inside the page, ad paths load in place and other links open in a Custom Tab, which may fire
 * tracking events. The swipe-refresh spinner is shared state: the observer, both web clients and
 * onPause all switch it on or off.
 */
package jp.veldalix.gamewith.presentation.screen.earnpoint.offerwall

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.observeNonNull
import jp.veldalix.gamewith.internal.extensions.android.webkit.saveStateEx
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.show
import swiperefresh.SwipeRefreshUtils
import app.browser.BrowserLauncher
import app.databinding.WebViewLayoutBinding
import url.matcher.SkyflagAdUrl
import result.Result

@AndroidEntryPoint
class OfferWallActivity :
    OfferWallActivityBase() {
    /**
     * Hilt fills this during super.onCreate, before onResume or any WebView callback reads it.
     */
    @Inject
    lateinit var tracking: Tracking

    /**
     * The ViewModel outlives configuration changes, so a recreated activity keeps the same
     * uiState.
     */
    private val viewModel: OfferWallViewModel by viewModels()
    /**
     * This is set in onCreate, and every later callback assumes it is already set.
     */
    private lateinit var binding: WebViewLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.offer_wall)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        initView()
        bindRetryButton()
        initObserver()

        // On recreation the WebView rebuilds its history from the saved bundle instead of fetching
        // the URL again.
        if (savedInstanceState == null) {
            viewModel.loadOfferWallUrl()
        } else {
            binding.webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This writes the state that restoreState reads back in onCreate.
        binding.webView.saveStateEx(outState)
        Logger2.verbose("### outState:$outState")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is stopped and its chrome client cleared so progress callbacks stop touching
        // the binding. It is then detached from its parent before destroy().
        binding.webView.apply {
            stopLoading()
            webChromeClient = null
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
    }

    override fun onBackPressed() {
        // Back steps through the web history first, and leaves the screen only when no earlier
        // page remains.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up leaves at once and skips the web history.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // The spinner is cleared when the screen goes away. Leaving for a Custom Tab passes
        // through here too.
        stopRefreshing()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        // This runs on every resume, so returning from a Custom Tab counts as another screen view.
        tracking.screenTracking.trackPointGetOfferWallScreen(this)
    }

    private fun bindRetryButton() {
        // Retry takes the normal load path, which emits Refreshing first and so shows the WebView
        // again.
        binding.readErrorLayout.offerWallRetryButton.setOnClickListener { viewModel.loadOfferWallUrl() }
    }

    private fun initObserver() {
        viewModel.uiStateData.observeNonNull(this) { uiState ->
            when (uiState) {
                is Result.Success<*> -> binding.webView.loadUrl((uiState.data as SkyflagAdUrl).value)
                is Result.Failure -> {
                    stopRefreshing()
                    showErrorAndHideWebView()
                }
                is Result.Refreshing -> {
                    startRefreshing()
                    showWebViewAndHideError()
                }
                else -> Unit
            }
        }
    }

    private fun initView() {
        // Pull-to-refresh fetches a new URL rather than reloading the current page.
        binding.refreshLayout.setOnRefreshListener { viewModel.loadOfferWallUrl() }
        SwipeRefreshUtils.applyColors(binding.refreshLayout)

        binding.webView.apply {
            // A scale of 0 leaves scaling to the WebView. Wide viewport and overview mode then fit
            // the page to the screen width.
            setInitialScale(0)
            settings.builtInZoomControls = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.displayZoomControls = false
            settings.javaScriptEnabled = true
            settings.loadsImagesAutomatically = true
            // Compatibility mode lets some insecure content load inside HTTPS pages.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.domStorageEnabled = true
            settings.defaultTextEncodingName = "utf-8"
            webViewClient = createWebViewClient()
            webChromeClient = createWebChromeClient()
        }
    }

    private fun createWebViewClient() = object : WebViewClient() {
        // This returns false to let the WebView load the URL itself, or true when the link goes to
        // a Custom Tab instead.
        private fun handleUrl(url: Uri): Boolean {
            // 該当するURLはこのWebView内でそのまま読み込む
            if (SkyflagAdUrl.isAdPath(url)) {
                return false
            }
            // Custom Tabで開く
            startRefreshing()
            BrowserLauncher.launchCustomTab(this@OfferWallActivity, url)

            // ダウンロードボタンがタップされたことを計測
            if (SkyflagAdUrl.hasSkyflagHost(url)) {
                tracking.event().trackOfferWallDlButtonTap(url)
            }

            return true
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // This overload also fires for failed subresources, so only a main-frame failure
            // swaps the page for the error layout.
            if (request?.isForMainFrame == true) {
                showErrorAndHideWebView()
            }
        }

        // Both overloads feed handleUrl, so old and new WebView versions route links the same way.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUrl(Uri.parse(url))
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            return handleUrl(request.url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // A finished page always clears the spinner, even when the progress callback never
            // reached 70.
            stopRefreshing()

            // 広告獲得ボタンがタップされたことを計測
            if (SkyflagAdUrl.isDetailPath(url)) {
                tracking.event().trackOfferWallGetButtonTap(Uri.parse(url))
            }
        }
    }

    private fun createWebChromeClient() = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The spinner hides at 70 percent instead of waiting for slow subresources. For
            // example, progress 69 keeps it on and 70 clears it.
            if (newProgress >= 70) {
                stopRefreshing()
            }
        }
    }

    private fun startRefreshing() {
        binding.refreshLayout.isRefreshing = true
    }

    private fun stopRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }

    private fun showErrorAndHideWebView() {
        binding.webView.hide()
        binding.readErrorLayout.root.show()
    }

    private fun showWebViewAndHideError() {
        binding.webView.show()
        binding.readErrorLayout.root.hide()
    }

    companion object {
        /**
         * The intent carries no extras, because the ViewModel fetches the URL itself.
         */
        fun createIntent(context: Context) = Intent(context, OfferWallActivity::class.java)
    }
}
