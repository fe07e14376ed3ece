/*
 * Shows one game walkthrough page in a WebView inside a pull-to-refresh panel. onCreate reads the
 * arguments and attaches the presenter, and onViewCreated attaches it again for the new view,
 * registers the back-key and video handlers, and keeps the saved state. The first onResume after
 * the view is created runs loadWebView once. That call either restores the saved WebView state or
 * chooses a load path: game pages go through presenter.checkIfCanUseCache, and other pages load
 * straight away. reloadWithCache and loadWithoutCache set the cache mode and then load. Screen
 * tracking is sent when a page finishes loading while the fragment is resumed, and again on every
 * later onResume.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser.WebViewScripts
import com.google.android.youtube.player.YouTubeStandalonePlayer
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ProgressPanelBinding
import app.databinding.WebRefreshPanelBinding
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.webpage.GamePageUrl
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughMenuPageUrl
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.game.PickUpGameWebViewEntity
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment
import logging.CrashlyticsLogger
import swiperefresh.SwipeRefreshUtils
import ui.ViewUtils

@AndroidEntryPoint
class WalkthroughGameWebViewFragment : WalkthroughGameWebViewFragmentBase(), OnResetScrollListener {

    companion object {
        private const val ARGS_KEY_PAGE_INDEX = "ARGS_KEY_PAGE_INDEX"
        private const val ARGS_KEY_GAME_NAME = "ARGS_KEY_GAME_NAME"
        private const val ARGS_KEY_PAGE_INFO = "ARGS_KEY_PAGE_INFO"
        private const val STATE_KEY_IS_LOADED = "STATE_KEY_IS_LOADED"

        /**
         * The page entity travels as a Serializable, so initArguments reads it back with a cast.
         */
        fun newInstance(pageIndex: Int, gameName: String, pageInfo: PickUpGameWebViewEntity): WalkthroughGameWebViewFragment {
            val fragment = WalkthroughGameWebViewFragment()
            val args = Bundle()
            args.putInt(ARGS_KEY_PAGE_INDEX, pageIndex)
            args.putString(ARGS_KEY_GAME_NAME, gameName)
            args.putSerializable(ARGS_KEY_PAGE_INFO, pageInfo)
            fragment.arguments = args
            return fragment
        }
    }

    // onResume() での初回読み込みに使うため保持しておく
    private var savedState: Bundle? = null
    /**
     * True only for URLs that GamePageUrl.isGamePage accepts; loadWebView uses it to pick between
     * the cache check and a plain load.
     */
    private var isValidPage = false
    /**
     * Ensures loadWebView runs only once per view, on the first onResume after the view is created.
     */
    private var isLoadStarted = false
    /**
     * Set by GameWebClient.onPageFinished; lets onResume send tracking again without reloading the
     * page.
     */
    private var isPageLoaded = false
    @Inject
    lateinit var presenter: WalkthroughGameWebViewPresenter
    private lateinit var binding: WebRefreshPanelBinding
    private var pageIndex = 0
    private var gameName = ""
    private var pageInfo = PickUpGameWebViewEntity()
    /**
     * Becomes true as soon as loadWebView runs and is written to the saved state, so a recreated
     * view restores the WebView instead of loading the page again.
     */
    private val isWebViewLoaded = AtomicBoolean(false)
    /**
     * The presenter is attached here and in onViewCreated, and detached in onDestroyView. Without arguments the defaults
     * stay: page index 0, an empty name and a default entity.
     */
    private fun initArguments() {
        presenter.attachView(this)
        if (arguments != null) {
            pageIndex = requireArguments().getInt(ARGS_KEY_PAGE_INDEX)
            gameName = requireArguments().getString(ARGS_KEY_GAME_NAME, "")
            // Whenever arguments exist, this key must hold a PickUpGameWebViewEntity, or the cast
            // throws; newInstance always puts one there.
            pageInfo = requireArguments().getSerializable(ARGS_KEY_PAGE_INFO) as PickUpGameWebViewEntity
        }
        isValidPage = GamePageUrl.isGamePage(pageInfo.url)
    }

    private fun loadUrl() {
        loadUrl(pageInfo.url)
    }

    /**
     * A walkthrough menu URL is tracked by game name. Any other URL is tracked both as a URI and
     * as a walkthrough tab screen.
     */
    private fun openUrl() {
        val uri = Uri.parse(pageInfo.url)
        if (WalkthroughMenuPageUrl.isWalkthroughMenu(uri)) {
            tracking.screenTracking.trackWalkthroughMenuScreen(requireActivity(), gameName)
        } else {
            tracking.screenTracking.trackUri(requireActivity(), uri)
            tracking.screenTracking.trackWalkthroughTabScreen(requireActivity(), pageInfo.url)
        }
    }

    private fun setupKeyListener() {
        binding.webView.setOnKeyListener { v, keyCode, event -> handleBackKey(v, keyCode, event) }
    }

    /**
     * Only a back key-up with WebView history is consumed. Key-down events and back presses with
     * no history return false, so the event continues to other handlers.
     */
    private fun handleBackKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (binding.webView.canGoBack()) { // Webページの履歴がある場合
                Logger2.verbose("### WebView goBack() call ###")
                binding.webView.goBack() // 前のWebページに戻る
                return true
            }
        }
        return false
    }

    private fun loadWebView(savedInstanceState: Bundle?) {
        ViewUtils.setOverScrollEnabled(binding.webView, false)
        isWebViewLoaded.set(true)
        // Restoring needs both a saved bundle and the flag from onSaveInstanceState; a bundle from
        // a fragment whose page never started loading takes the fresh-load path.
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_KEY_IS_LOADED, false)) {
            Logger2.verbose("### ${pageInfo.url} webView restore state.")
            restoreState(savedInstanceState)
        } else {
            if (isValidPage) {
                // File access is switched on only for game pages, before the cache check starts a
                // load.
                binding.webView.settings.allowFileAccess = true
                presenter.checkIfCanUseCache(pageInfo.url)
            } else {
                loadWithoutCache()
            }
        }
    }

    /**
     * This and the create methods below hand parts of binding to the base class, so they work only
     * after onCreateView has assigned it.
     */
    override fun createWebClient(): BaseWebViewFragment.WebClient {
        return GameWebClient()
    }

    override fun createBinding(): ProgressPanelBinding {
        return binding.progressPanel
    }

    override fun createSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    override fun onResetScroll() {
        // onResetScroll can be called before the view exists or after detach; in those cases it
        // does nothing.
        if (this::binding.isInitialized && !isDetached) {
            binding.webView.scrollTo(0, 0)
        }
    }

    override fun createWebView(): WebView {
        return binding.webView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.walkthrough_game_web_view, container, false)
        return binding.root
    }

    /**
     * Clearing isLoadStarted makes the first onResume after the view is recreated load the WebView
     * again.
     */
    override fun onDestroyView() {
        presenter.detachView()
        isLoadStarted = false
        super.onDestroyView()
    }

    /**
     * Tracking runs before the load check, so returning to an already loaded page reports the
     * screen without reloading it.
     */
    override fun onResume() {
        super.onResume()
        if (isPageLoaded) {
            openUrl()
        }
        if (!isLoadStarted) {
            isLoadStarted = true
            loadWebView(savedState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_KEY_IS_LOADED, isWebViewLoaded.get())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.verbose("### savedInstanceState:$savedInstanceState")
        presenter.attachView(this)
        setupKeyListener()
        // Kept for onResume, because the first load happens there rather than here.
        savedState = savedInstanceState
        SwipeRefreshUtils.applyColors(binding.swipeRefreshLayout)
        WebViewScripts.addVideoIdInterface(binding.webView) { videoId ->
            val intent = YouTubeStandalonePlayer.createVideoIntent(
                requireActivity(),
                "YOUR_YOUTUBE_API_KEY",
                videoId,
                0,
                true,
                true
            )
            // runOnUiThread makes startActivity run on the main thread, whichever thread the
            // callback arrives on.
            requireActivity().runOnUiThread { startActivity(intent) }
        }
    }

    fun reloadWithCache() {
        // LOAD_CACHE_ELSE_NETWORK serves cached content when present and uses the network only if
        // nothing is cached.
        binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        loadUrl()
    }

    fun loadWithoutCache() {
        binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        loadUrl()
    }

    inner class GameWebClient : BaseWebViewFragment.WebClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // If the fragment is not resumed here, tracking is skipped, and onResume sends it
            // later because isPageLoaded is now true.
            WebViewScripts.resetBodyPosition(binding.webView)
            if (isResumed) {
                openUrl()
            }
            isPageLoaded = true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Every page start, including redirects and in-page navigations that reach
            // onPageStarted, logs its URL to Crashlytics.
            CrashlyticsLogger.logUrl(Uri.parse(url))
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false lets the WebView load launch URLs itself, without the base client's
            // handling.
            if (url.contains("game/launch/launch_app")) {
                return false
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }
}
