/*
 * One page of the game-review tab, showing the web top page of the Type given in the arguments.
 * Loading is deferred to onResume and tracked by webViewLoaded. That flag is false for each new
 * view and set true after the first load or restore. It is written into the instance state so a
 * recreated fragment restores its WebView rather than reloading. Every resume also records the
 * screen for its type. The web client marks tab usage when a page starts and starts the slider's
 * game-list video when a page finishes.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.web

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser.WebViewScripts
import app.databinding.ProgressPanelBinding
import app.databinding.WebRefreshBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.gamereview.GameReview.Type
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment

/**
 * One platform page of the game-review tab: the web top page of its type.
 */
@AndroidEntryPoint
class GameReviewWebPageFragment2 : Hilt_GameReviewTopWebViewFragment(), OnResetScrollListener {

    private lateinit var binding: WebRefreshBinding
    private lateinit var type: Type

    private var savedState: Bundle? = null
    private var webViewLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.game_review_top_web_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the arguments lack a Type under KEY_TYPE, so instances must come from
        // newInstance.
        type = requireArguments().getSerializable(KEY_TYPE) as Type
        // Kept until onResume, where the choice between load and restore is made.
        savedState = savedInstanceState
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // The page is loaded on each view's first resume only; a recreated fragment restores its WebView.
        if (!webViewLoaded) {
            val bundle = savedState
            // Restores only when the saved state says a page had been loaded. A first creation, or
            // a state saved before any resume, loads the top URL.
            if (bundle != null && bundle.getBoolean(KEY_IS_WEB_VIEW_LOADED, false)) {
                restoreState(bundle)
            } else {
                loadUrl(type.getTopUrl())
            }
            webViewLoaded = true
        }

        val activity = requireActivity()
        // Runs on every resume, not just the first load.
        when (type) {
            Type.INTEGRATION -> tracking.screenTracking.trackGameReviewIntegrationTopScreen(activity)
            Type.APP -> tracking.screenTracking.trackGameReviewAppScreen(activity)
            Type.SWITCH -> tracking.screenTracking.trackGameReviewSwitchScreen(activity)
            Type.PS4 -> tracking.screenTracking.trackGameReviewPs4Screen(activity)
            Type.PS5 -> tracking.screenTracking.trackGameReviewPs5Screen(activity)
            Type.PC -> tracking.screenTracking.trackGameReviewPcScreen(activity)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onResume through savedState on recreation.
        outState.putBoolean(KEY_IS_WEB_VIEW_LOADED, webViewLoaded)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view of this kept fragment gets a new WebView, which must be loaded again.
        webViewLoaded = false
    }

    override fun onResetScroll() {
        // The tab can call this before the view exists or after detaching. The lateinit check
        // avoids the exception on an unset binding.
        if (this::binding.isInitialized && !isDetached) {
            binding.webView.scrollTo(0, 0)
        }
    }

    override fun createWebView(): WebView = binding.webView

    override fun createSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override fun createBinding(): ProgressPanelBinding = binding.progressPanel

    // Refresh and retry go back to the type's top page, not the page shown.
    override fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout.OnRefreshListener { loadUrl(type.getTopUrl()) }

    override fun createReloadClickListener(): View.OnClickListener = View.OnClickListener { loadUrl(type.getTopUrl()) }

    override fun createWebClient(): BaseWebViewFragment.WebClient = GameReviewWebViewClient()

    /**
     * Inner, so it can read this fragment's type and tracking.
     */
    inner class GameReviewWebViewClient : BaseWebViewFragment.WebClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Fires for every page start, including links followed inside the WebView.
            tracking.firebaseAnalytics.setReviewTabUsage(type, true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Runs after every finished page, not only the top page.
            WebViewScripts.playSliderGamelistVideo(view)
        }
    }

    companion object {
        private const val KEY_TYPE = "key_type"
        private const val KEY_IS_WEB_VIEW_LOADED = "key_is_web_view_loaded"

        /**
         * The Type is stored as a Serializable under KEY_TYPE for onViewCreated.
         */
        fun newInstance(pageType: Type): GameReviewWebPageFragment2 {
            return GameReviewWebPageFragment2().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_TYPE, pageType)
                }
            }
        }
    }
}
