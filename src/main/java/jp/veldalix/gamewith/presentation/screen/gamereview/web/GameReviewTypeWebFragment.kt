/*
 * Shows one game-review category in a WebView, picked by the `Type` that `newInstance` stores in
 * the arguments. `onViewCreated` reads that type and any saved bundle. On the first `onResume`
 * only, the fragment either restores the WebView or loads the type's top URL, and on every resume
 * it records a screen view for that type. `onSaveInstanceState` writes the loaded flag back, so
 * that a recreated fragment restores its WebView state instead of loading the top URL again.
 * `GameReviewWebViewClient` reports tab usage on each page start and runs a video script on each
 * page finish.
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
import app.databinding.LowSensitivityWebBaseBinding
import app.databinding.ProgressPanelBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.gamereview.GameReview.Type
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment

@AndroidEntryPoint
class GameReviewTypeWebFragment : GameReviewTopWebViewFragment(), OnResetScrollListener {

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    override val webView: WebView
        get() = binding.webView

    /**
     * Pull-to-refresh loads the type's top URL, not the page currently shown, so refreshing
     * returns the user to the category top.
     */
    override val refreshListener: SwipeRefreshLayout.OnRefreshListener
        get() = SwipeRefreshLayout.OnRefreshListener { loadUrl(type.topUrl) }

    override val reloadClickListener: View.OnClickListener
        get() = View.OnClickListener { loadUrl(type.topUrl) }

    /**
     * A new client is created on each read of this property.
     */
    override val webClient: BaseWebViewFragment.WebClient
        get() = GameReviewWebViewClient()

    override val swipeRefreshIncludeBinding: ProgressPanelBinding
        get() = binding.includeErrorLayout

    private lateinit var binding: LowSensitivityWebBaseBinding
    private lateinit var type: Type
    /**
     * Copied from `type` in `onViewCreated` and stays empty until then.
     */
    private var topUrl: String = ""

    /**
     * Keeps the bundle from `onViewCreated` so that `onResume`, which gets no bundle, can decide
     * between restoring and loading.
     */
    private var savedState: Bundle? = null
    /**
     * Guards the load in `onResume`, so that returning to the fragment does not reload or reset
     * the page.
     */
    private var webViewLoaded: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.low_sensitivity_web_base, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // `newInstance` is what puts the type into the arguments; without it the rest of this
        // setup is skipped.
        val type = arguments?.getSerializable(KEY_TYPE) as? Type ?: return

        this.type = type
        savedState = savedInstanceState
        topUrl = type.topUrl
    }

    override fun onResume() {
        super.onResume()

        if (!webViewLoaded) {
            val bundle = savedState
            // Restoring needs both a bundle and the saved flag. For example, a first creation has
            // a null bundle and loads `topUrl`, while a recreation after `onSaveInstanceState`
            // stored true hands the bundle to `restoreState`.
            if (bundle != null && bundle.getBoolean(KEY_IS_WEB_VIEW_LOADED, false)) {
                restoreState(bundle)
            } else {
                loadUrl(topUrl)
            }

            webViewLoaded = true
        }

        // This runs on every resume, not just the first load; types not listed here are not
        // tracked.
        when (type) {
            Type.INTEGRATION -> tracking.screen.trackGameReviewIntegrationTopScreen(requireActivity())
            Type.APP -> tracking.screen.trackGameReviewAppScreen(requireActivity())
            Type.SWITCH -> tracking.screen.trackGameReviewSwitchScreen(requireActivity())
            Type.PS4 -> tracking.screen.trackGameReviewPs4Screen(requireActivity())
            Type.PS5 -> tracking.screen.trackGameReviewPs5Screen(requireActivity())
            Type.PC -> tracking.screen.trackGameReviewPcScreen(requireActivity())
            else -> Unit
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores false if the fragment was never resumed, so that the next instance loads the URL
        // instead of restoring.
        outState.putBoolean(KEY_IS_WEB_VIEW_LOADED, webViewLoaded)
    }

    override fun onResetScroll() {
        // The `webView` getter reads `binding`, so this check stops a scroll reset from reaching
        // it before `onCreateView` has run.
        if (this::binding.isInitialized && !isDetached) {
            webView.scrollTo(0, 0)
        }
    }

    /**
     * An inner class, so that the callbacks can read the fragment's `type` and `tracking`.
     */
    inner class GameReviewWebViewClient : BaseWebViewFragment.WebClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // This fires for every page the WebView starts, including links followed inside it.
            tracking.firebaseAnalytics.setReviewTabUsage(type, true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // This runs after every finished page.
            WebViewScripts.instance.playSliderGamelistVideo(view)
        }
    }

    companion object {
        private const val KEY_TYPE = "key_type"
        private const val KEY_IS_WEB_VIEW_LOADED = "key_is_web_view_loaded"

        fun newInstance(type: Type): GameReviewTypeWebFragment {
            return GameReviewTypeWebFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_TYPE, type)
                }
            }
        }
    }
}
