/*
 * Shows a game's community page in a WebView with pull-to-refresh, keeping community pages inside
 * the WebView and handing other links to screenRouter. The first onResume starts loading, either
 * restoring the WebView from saved state or loading game.communityUrl. onViewCreated must run
 * first, so that savedState and the back key listener are in place. CommunityWebClient marks when
 * a page has finished, and from then on each resume reports a screen view through openGameUrl.
 * pageLoaded is saved, so a recreated fragment restores its state instead of reloading.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.community

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser.WebViewScripts
import app.databinding.ProgressPanelBinding
import databinding.WebRefreshBinding
import ui.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.url.webpage.CommunityGameUrl
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment
import logging.CrashlyticsLogger
import swiperefresh.SwipeRefreshUtils

@AndroidEntryPoint
class WalkthroughGameCommunityFragment : WalkthroughGameCommunityFragmentBase(), OnResetScrollListener {

    /**
     * Read once from the ARGS_GAME argument set by newInstance; the cast throws if that argument
     * is absent.
     */
    private val gameArgs by lazy {
        arguments?.get("ARGS_GAME") as Game
    }
    private val game: Game
        get() = gameArgs

    /**
     * Set when the first load starts, not when it completes; onSaveInstanceState writes it so that
     * loadInitialPage knows whether restoreState has state to use.
     */
    private val pageLoaded = AtomicBoolean(false)

    private lateinit var binding: WebRefreshBinding

    /**
     * loadStarted makes the initial load happen once per instance, even though onResume runs many
     * times; pageFinished turns on screen tracking for later resumes.
     */
    private var loadStarted = false
    private var pageFinished = false
    private var savedState: Bundle? = null

    override fun onResetScroll() {
        // Skips the scroll before onCreateView has set the lateinit binding, and after the
        // fragment is detached.
        if (::binding.isInitialized && !isDetached) {
            binding.webView.scrollTo(0, 0)
        }
    }

    private inner class CommunityWebClient : WebClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            val uri = Uri.parse(url)
            CrashlyticsLogger.logUrl(uri)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            WebViewScripts.resetBodyPosition(binding.webView)

            // Tracked here only while resumed; a page that finishes while the fragment is paused
            // is tracked at the next onResume through pageFinished.
            if (isResumed) {
                // Tracking: Game.CommunityUrl
                openGameUrl()
            }
            pageFinished = true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return routeUrl(url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return routeUrl(request.url.toString())
        }

        /**
         * Returning false keeps the URL in this WebView, which happens for join links and
         * community game URLs. For example, a URL containing community/join/ loads in place, while
         * any other URL goes to screenRouter.openUrl, and its result decides whether the WebView
         * skips it.
         */
        private fun routeUrl(url: String): Boolean {
            return if (url.contains("community/join/")) {
                false
            } else if (CommunityGameUrl.isCommunityGameUrlString(url)) {
                false
            } else {
                screenRouter.openUrl(requireContext(), url)
            }
        }
    }

    /**
     * Track open game screen
     */
    private fun openGameUrl() {
        val game = game
        val communityUrl = game.communityUrl

        val activity = requireActivity()

        // Reports the same community URL twice: once as a URI screen view and once as the
        // walkthrough tab screen.
        tracking.screenTracking.trackUri(activity, communityUrl)

        tracking.screenTracking.trackWalkthroughTabScreen(activity, communityUrl.toString())
    }

    /**
     * handle hardware back key
     */
    private fun setupBackKeyListener() {
        binding.webView.setOnKeyListener { view, keyCode, event -> handleBackKey(view, keyCode, event) }
    }
    private fun handleBackKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Acts only on key release, so one press moves back one page; when there is no history it
        // returns false and leaves the back press unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (binding.webView.canGoBack()) {
                Logger2.verbose("### WebView goBack() call ###")
                binding.webView.goBack()
                return true // return true if successful
            }
        }
        return false
    }

    private fun loadInitialPage(savedInstanceState: Bundle?) {
        ViewUtils.setScrollable(binding.webView, false)

        pageLoaded.set(true)

        // Restores only when the saved bundle says a load had started; otherwise, including on
        // first creation, it loads the game's community URL.
        if (savedInstanceState != null && savedInstanceState.getBoolean("STATE_KEY_IS_LOADED", false)) {
            restoreState(savedInstanceState)
        } else {
            loadUri(game.communityUrl)
        }
    }

    override fun createWebClient(): WebClient = CommunityWebClient()

    override fun createBinding(): ProgressPanelBinding = binding.readErrorLayout

    override fun createSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override fun createWebView(): WebView = binding.webView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<WebRefreshBinding>(inflater, R.layout.walkthrough_game_community, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        if (pageFinished) {
            openGameUrl()
        }
        if (!loadStarted) {
            // Shows the refresh spinner while the first page loads.
            binding.swipeRefreshLayout.isRefreshing = true
            loadStarted = true
            loadInitialPage(savedState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("STATE_KEY_IS_LOADED", pageLoaded.get())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.verbose("### savedInstanceState:$savedInstanceState")

        setupBackKeyListener()

        // Kept for onResume, which does the actual loading later.
        savedState = savedInstanceState
        SwipeRefreshUtils.applyColors(binding.swipeRefreshLayout)
    }

    companion object {
        fun newInstance(game: Game): WalkthroughGameCommunityFragment {
            return WalkthroughGameCommunityFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable("ARGS_GAME", game)
                }
            }
        }
    }
}
