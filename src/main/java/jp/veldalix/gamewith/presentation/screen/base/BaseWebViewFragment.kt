package jp.veldalix.gamewith.presentation.screen.base

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser.WebViewScripts
import app.databinding.ProgressPanelBinding
import app.profile.ContentUrlSource
import app.webview2.WebEventBridge
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.extensions.android.webkit.configureWebView
import jp.veldalix.gamewith.internal.extensions.android.webkit.restoreStateEx
import jp.veldalix.gamewith.internal.extensions.android.webkit.saveStateEx
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.ScreenRouter
import kotlinx.coroutines.launch

/**
 * Base of the screens that show one WebView with pull-to-refresh and a read-error panel.
 * Subclasses hand over their views through the create* methods; the base wires the client,
 * the refresh and retry listeners, the analytics bridge and the saved state.
 */
abstract class BaseWebViewFragment : BaseFragment() {

    @Inject
    lateinit var screenRouter: ScreenRouter

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var analyticsWebEvent: WebEventBridge

    private val webViewModel: BaseWebViewViewModel by viewModels()

    private var webView: WebView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var errorBinding: ProgressPanelBinding? = null

    abstract fun createWebView(): WebView

    abstract fun createSwipeRefreshLayout(): SwipeRefreshLayout

    abstract fun createBinding(): ProgressPanelBinding

    open fun createWebClient(): WebClient = WebClient()

    open fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout.OnRefreshListener { webView?.reload() }

    open fun createReloadClickListener(): View.OnClickListener = View.OnClickListener {
        swipeRefreshLayout?.isRefreshing = true
        webView?.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = createWebView().also { this.webView = it }
        swipeRefreshLayout = createSwipeRefreshLayout().apply {
            setOnRefreshListener(createRefreshListener())
        }
        errorBinding = createBinding().apply {
            readMoreButton.setOnClickListener(createReloadClickListener())
        }

        webView.configureWebView()
        webView.webViewClient = createWebClient()
        WebViewScripts.addAnalyticsInterface(webView, analyticsWebEvent)
    }

    override fun onDestroyView() {
        webView = null
        swipeRefreshLayout = null
        errorBinding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveStateEx(outState)
    }

    /**
     * Our own pages (ContentUrlSource's hosts) get the user's authorization header while the user
     * is logged in; other hosts load without it.
     */
    fun loadUrl(url: String) {
        val webView = webView ?: return
        if (webViewModel.isLoggedIn() && ContentUrlSource.isContentUri(Uri.parse(url))) {
            webView.loadUrl(url, webViewModel.getAuthHeaders())
        } else {
            webView.loadUrl(url)
        }
    }

    fun loadUri(uri: Uri) {
        loadUrl(uri.toString())
    }

    /**
     * Restores the WebView saved in onSaveInstanceState; a state kept in a cache file is read off
     * the main thread first.
     */
    fun restoreState(bundle: Bundle) {
        val webView = webView ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            webView.restoreStateEx(bundle)
        }
    }

    private fun showError(errorCode: Int) {
        val errorBinding = errorBinding ?: return
        errorBinding.errorMessage.setText(
            when (errorCode) {
                WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_CONNECT, WebViewClient.ERROR_TIMEOUT ->
                    R.string.read_error_message_network
                else -> R.string.read_error_message_server
            }
        )
        errorBinding.readErrorParentsLayout.visibility = View.VISIBLE
        webView?.visibility = View.INVISIBLE
    }

    private fun hideError() {
        errorBinding?.readErrorParentsLayout?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
    }

    /**
     * Shows the refresh indicator while a page loads, swaps in the read-error panel when the main
     * frame fails, and hands links to the screen router.
     */
    open inner class WebClient : WebViewClient() {

        private var failed = false

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            failed = false
            swipeRefreshLayout?.isRefreshing = true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            swipeRefreshLayout?.isRefreshing = false
            if (!failed) hideError()
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            failed = true
            swipeRefreshLayout?.isRefreshing = false
            showError(errorCode)
        }

        /**
         * True when the router opened the URL itself, so the WebView does not load it.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val context = context ?: return false
            return screenRouter.openUrl(context, url)
        }
    }
}
