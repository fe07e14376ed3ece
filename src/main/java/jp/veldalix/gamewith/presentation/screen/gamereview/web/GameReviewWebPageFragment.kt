/*
 * Shows a game review article in a WebView with two floating buttons, a bookmark toggle on top and
 * a share action below. The URL passed to newInstance is loaded on first creation; when a saved
 * bundle exists, that bundle goes to restoreState instead. The WebClient drives each page: on
 * start it hides both buttons and sets their scroll behavior by page kind, and on finish it caches
 * the article, calls saveIxteTro, fetches favorite status and shows the buttons, skipping search
 * pages. Bookmark taps go to the view model, and results come back through two LiveData streams,
 * one swapping the icon and one showing a snackbar.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import app.browser.WebViewScripts
import app.databinding.WebViewFabBinding as GameReviewWebPageFragmentBinding
import app.databinding.ProgressPanelBinding
import app.url.GameDbUrl
import app.url.GameSearchUrl
import app.url.PcUrl
import app.url.Ps4Url
import app.url.Ps5Url
import app.url.SupportedUrl
import app.url.SwitchUrl
import app.util.setShareTextIntent
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.gamereview.GameReview
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.FunctionObserver
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment
import jp.veldalix.gamewith.presentation.view.FabScrollBehavior
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener
import util.AutoPlayPreference

@AndroidEntryPoint
class GameReviewWebPageFragment : Hilt_GameReviewWebPageFragment(), OnBackPressedListener {

    companion object {

        private const val KEY_URL = "key_url"

        /**
         * The URL travels in the arguments bundle so it survives fragment recreation;
         * onViewCreated reads it back under KEY_URL.
         */
        fun newInstance(url: String): GameReviewWebPageFragment {
            return GameReviewWebPageFragment().apply {
                arguments = bundleOf(KEY_URL to url)
            }
        }
    }

    /**
     * Assigned in onCreateView; the base-class hooks below return its child views, so they must
     * not run before that.
     */
    private lateinit var binding: GameReviewWebPageFragmentBinding

    private val viewModel: GameReviewWebPageViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.game_review_web_page_fragment, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first display.
        tracking.screenTracking.trackGameReviewArticleScreen(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no URL the method returns here, so no page loads and neither click listeners nor
        // observers are registered.
        val url = arguments?.getString(KEY_URL) ?: return
        if (savedInstanceState == null) {
            loadUrl(url)
        } else {
            restoreState(savedInstanceState)
        }

        binding.fabTop.setOnClickListener { onBookmarkClick(it) }
        binding.fabBottom.setOnClickListener { onShareClick(it) }

        // Null values are ignored; true selects the filled bookmark icon and false the outlined
        // one.
        viewModel.favoriteStatusLiveData.observe(viewLifecycleOwner, FunctionObserver { isFavorite: Boolean? ->
            if (isFavorite == null) {
                return@FunctionObserver
            }

            val icon = if (isFavorite) {
                R.drawable.ic_fab_bookmark
            } else {
                R.drawable.ic_fab_bookmark_border
            }

            // Hiding before the swap and showing after animates the icon change instead of
            // switching it abruptly.
            binding.fabTop.hide()
            binding.fabTop.setImageResource(icon)
            binding.fabTop.show()
        })

        // Each update shows a short snackbar; only a removal (false) gets an undo action, which
        // toggles the status again for whatever URL the WebView holds when undo is tapped.
        viewModel.favoriteUpdatesLiveData.observe(viewLifecycleOwner, FunctionObserver { isFavorite: Boolean? ->
            if (isFavorite == null) {
                return@FunctionObserver
            }

            val messageRes = when (isFavorite) {
                true -> R.string.fragment_game_review_web_page_bookmark_added_message
                false -> R.string.fragment_game_review_web_page_bookmark_removed_message
            }

            val snackbar = Snackbar.make(binding.root, messageRes, Snackbar.LENGTH_SHORT)

            if (!isFavorite) {
                snackbar.setAction(getString(R.string.fragment_game_review_web_page_bookmark_undo_action)) {
                    val url = binding.webView.url
                    if (url != null) {
                        viewModel.toggleFavoriteStatus(url)
                    }
                }
            }

            snackbar.show()
        })
    }

    override fun createWebClient(): WebClient {
        return object : WebClient() {
            override fun onPageStarted(view: WebView, url: String, favIcon: Bitmap?) {
                super.onPageStarted(view, url, favIcon)

                // Search pages get no scroll behavior, so the buttons don't react to scrolling
                // there; every other page gets one attached if missing.
                val isGameReviewSearchPage = GameSearchUrl.isGameSearchUrl(url)

                if (isGameReviewSearchPage) {
                    removeScrollBehavior(binding.fabTop)
                    removeScrollBehavior(binding.fabBottom)
                } else {
                    attachScrollBehavior(binding.fabTop)
                    attachScrollBehavior(binding.fabBottom)
                }

                // Both buttons stay hidden while the page loads; onPageFinished shows them again
                // only for non-search pages.
                binding.fabTop.hide()
                binding.fabBottom.hide()

                // Track game review article as WebView page visit.
                when {
                    // Checks run in this order and the first match wins, so a URL matching several
                    // paths is recorded once; a URL matching none records nothing.
                    GameDbUrl.hasGameDbPath(url) -> tracking.firebaseAnalytics.setReviewTabUsage(GameReview.Type.APP, true)
                    Ps4Url.hasPs4Path(url) -> tracking.firebaseAnalytics.setReviewTabUsage(GameReview.Type.PS4, true)
                    Ps5Url.hasPs5Path(url) -> tracking.firebaseAnalytics.setReviewTabUsage(GameReview.Type.PS5, true)
                    SwitchUrl.hasSwitchPath(url) -> tracking.firebaseAnalytics.setReviewTabUsage(GameReview.Type.SWITCH, true)
                    PcUrl.hasPcPath(url) -> tracking.firebaseAnalytics.setReviewTabUsage(GameReview.Type.PC, true)
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // The preference is read on every page finish, so changing it affects the next
                // loaded page.
                val isAutoPlayEnabled = AutoPlayPreference.isAutoPlayEnabled(view.context)
                if (isAutoPlayEnabled) {
                    // Auto play the game movie on this page.
                    WebViewScripts.autoPlaySearchGameMovie(binding.webView)
                }
                // Track game review article as WebView page visit.
                tracking.event().trackGameReviewDetailShow(url)

                val isGameReviewSearchPage = GameSearchUrl.isGameSearchUrl(url)

                // Cache article info.
                WebViewScripts.extractOgImage(view) { ogImage ->
                    if (!isAdded) {
                        return@extractOgImage
                    }

                    // The title is read when the callback runs, not when the page finished.
                    val title = view.title
                    viewModel.cacheArticle(title, url, ogImage)

                    // Save this article page to the article history.
                    viewModel.saveIxteTro(url)

                    // Status is fetched only where the bookmark button is shown, keeping the icon
                    // observer in step with visible buttons.
                    if (!isGameReviewSearchPage) {
                        viewModel.fetchFavoriteStatus(url)
                    }
                }

                // Buttons are shown right away without waiting for the image callback.
                if (!isGameReviewSearchPage) {
                    binding.fabTop.show()
                    binding.fabBottom.show()
                }
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load supported URLs itself; any other URL goes
                // to screenRouter.openUrl, whose true result cancels the WebView load.
                if (SupportedUrl.isSupportedUrl(url)) {
                    return false
                }

                return screenRouter.openUrl(requireContext(), url)
            }
        }
    }

    override fun createWebView(): WebView = binding.webView

    override fun createSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefresh

    override fun createBinding(): ProgressPanelBinding = binding.readErrorLayout

    /**
     * Steps back through WebView history and consumes the press; with no history it returns false
     * so the host handles back.
     */
    override fun onBackPressed(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }

        return false
    }

    // Detaches the scroll-driven hide/show behavior from the FAB.
    fun removeScrollBehavior(fab: FloatingActionButton) {
        // A FAB whose parent isn't a CoordinatorLayout has no behavior to change, so the method
        // returns; reassigning layoutParams requests a new layout so the change takes effect.
        val params = fab.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        params.behavior = null
        fab.layoutParams = params
    }

    // Attaches the scroll-driven hide/show behavior to the FAB if it has none.
    fun attachScrollBehavior(fab: FloatingActionButton) {
        val params = fab.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        // A behavior is created only when none is set, so repeated page starts keep the existing
        // instance.
        if (params.behavior == null) {
            params.behavior = FabScrollBehavior(requireContext())
            fab.layoutParams = params
        }
    }

    private fun onShareClick(view: View) {
        // Before any page has a URL, tapping share does nothing.
        val url = binding.webView.url ?: return

        val shareIntent = Intent.createChooser(
            Intent().setShareTextIntent(url),
            getString(R.string.fragment_game_review_web_page_share_dialog_title)
        )
        startActivity(shareIntent)

        // The same URL is parsed into a Uri for the share event after the chooser has been
        // started.
        val uri = Uri.parse(url)
        tracking.event().trackWebViewShareTap(uri)
    }

    private fun onBookmarkClick(view: View) {
        // The new status is not returned here; it arrives through favoriteStatusLiveData and
        // favoriteUpdatesLiveData.
        val url = binding.webView.url ?: return
        viewModel.toggleFavoriteStatus(url)
    }
}
