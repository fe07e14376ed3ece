/*
 * Shows a profile web page in a WebView and connects its toolbar, swipe-to-refresh and back
 * navigation to ProfileViewModel. The create* overrides hand the base web-view fragment its views
 * and listeners; the ones returning views read binding, so they only work once onCreateView has
 * inflated it. Reload and refresh take the WebView's current URL and pass it to the view model.
 * The view model's events come back through observers that load a URL, open an external browser,
 * reload the page or recolor the earn-points icon. ProfileWebClient also reports page starts and
 * link clicks to the view model.
 */
package jp.veldalix.gamewith.presentation.screen.profile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser.BrowserLauncher
import app.databinding.ProgressPanelBinding
import app.databinding.WebContentBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.presentation.screen.OnNavigationClickListener
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment
import jp.veldalix.gamewith.presentation.screen.earnpoint.EarnPointActivity
import jp.veldalix.gamewith.presentation.screen.search.SearchActivity
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener
import swiperefresh.SwipeRefreshUtils

@AndroidEntryPoint
class ProfileFragment
    : HiltProfileFragment(),
    OnBackPressedListener {

    // Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var binding: WebContentBinding

    private val viewModel: ProfileViewModel by viewModels()

    private fun onNavigationIconClick(view: View) {
        (requireActivity() as? OnNavigationClickListener)?.onNavigationClick()
    }

    private fun onEarnPointClick(view: View) =
        requireContext().startActivity(EarnPointActivity.createIntent(requireContext()))

    // Does nothing while the WebView has no URL, for example before any page has loaded.
    private fun onReloadClick(view: View) {
        binding.webView.url?.let { viewModel.openLink(it) }
    }

    private fun onRefresh() {
        binding.webView.url?.let { viewModel.onUrlSelected(it) }
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, and
        // each one ignores null values.
        viewModel.urlEvent.observe(viewLifecycleOwner, FunctionObserver {
            it?.let { loadUrl(url = it) }
        })
        viewModel.webViewUrlEvent.observe(viewLifecycleOwner, FunctionObserver {
            it?.let { BrowserLauncher.openUrlString(requireContext(), it) }
        })
        viewModel.redirectEvent.observe(viewLifecycleOwner, FunctionObserver {
            it?.let { binding.webView.reload() }
        })
        // Updates the coin icon after startup: true gives amber and false gives blue. Nothing
        // happens if the menu item has no action view or icon.
        viewModel.earnPointState.observe(viewLifecycleOwner, FunctionObserver {
            it?.let { hasEarnPoints ->
                binding.toolbar.menu.findItem(R.id.menu_item_earn_points).actionView?.let {
                    it.findViewById<ImageView>(R.id.icon)?.run {

                        setImageResource(
                            if (hasEarnPoints)
                                R.drawable.ic_coin_amber_24dp
                            else
                                R.drawable.ic_coin_blue_24dp
                        )
                    }
                }
            }
        })
    }
    private fun initSwipeRefresh() = SwipeRefreshUtils.applyColors(binding.swipeRefreshLayout)

    private fun initMenu() {
        // The menu must be inflated before any findItem call. Because initMenu runs before
        // observeViewModel in onViewCreated, the earn-points item already exists when the observer
        // looks it up.
        binding.toolbar.inflateMenu(R.menu.menu_browser)
        binding.toolbar.menu.run {
            // 検索
            findItem(R.id.menu_item_search).actionView
                    ?.setOnClickListener { onSearchClick(it) }

            // ナビゲイション
            findItem(R.id.menu_item_navigation).actionView
                    ?.setOnClickListener { onNavigationIconClick(it) }

            findItem(R.id.menu_item_earn_points).actionView?.let { earnPointMenuView ->
                earnPointMenuView
                    .setOnClickListener { onEarnPointClick(it) }

                // Sets the first icon color from hasEarnPoints(); later changes arrive through the
                // earnPointState observer.
                earnPointMenuView.findViewById<ImageView>(R.id.icon)?.run {
                    setImageResource(
                        if (viewModel.hasEarnPoints())
                            R.drawable.ic_coin_amber_24dp
                        else
                            R.drawable.ic_coin_blue_24dp
                    )
                }
            }
        }
    }

    private fun onSearchClick(view: View) =
        startActivity(SearchActivity.Launcher.newAllIntent(requireContext()))

    override fun createReloadClickListener(): View.OnClickListener = View.OnClickListener { onReloadClick(it) }

    override fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener = SwipeRefreshLayout.OnRefreshListener { onRefresh() }

    override fun createWebClient(): BaseWebViewFragment.WebClient = ProfileWebClient()

    // Gives the base fragment the error/progress panel that belongs to this layout.
    override fun createBinding(): ProgressPanelBinding = binding.readErrorLayout

    override fun createSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override fun createWebView(): WebView = binding.webView

    // Consumes back only when the WebView has history to return to; returning false leaves the
    // press to the caller.
    override fun onBackPressed(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebContentBinding.inflate(inflater, container, false)
        // Registers the view model with the view's lifecycle, not the fragment's, so it follows
        // view creation and destruction.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        initSwipeRefresh()
        observeViewModel()
    }

    private inner class ProfileWebClient : BaseWebViewFragment.WebClient() {

        override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            // Runs after the base handling, passing every started URL to the view model, which
            // decides whether to clear the WebView history.
            viewModel.clearHistoryIfNeeded(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The base client decides first; the view model is asked only when the base declines
            // to override.
            if (super.shouldOverrideUrlLoading(view, url)) return true

            return viewModel.shouldOverrideUrl(url)
        }
    }

    companion object {
    }
}
