/*
 * Shows the SNS notifications page in a WebView and hands the binding's error panel, swipe-refresh
 * layout and WebView to the base web fragment through the create* overrides. Two view models drive
 * it: its own SnsNotificationsViewModel supplies URLs to load or open externally, and a
 * NotificationsViewModel shared with the parent fragment reports menu selections and whether the
 * user is verified. Setup in onViewCreated wires the views and observers before asking the view
 * model to retry. Each resume refreshes, tracks the screen and reports visibility.
 */
package jp.veldalix.gamewith.presentation.screen.notifications.sns

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.databinding.ProgressPanelBinding
import app.databinding.WebFragmentBinding
import ui.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.notifications.NotificationCategory
import jp.veldalix.gamewith.domain.model.url.URI
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.observeNonNull
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment
import jp.veldalix.gamewith.presentation.screen.notifications.NotificationsViewModel
import jp.veldalix.gamewith.presentation.view.OnBackPressedListener
import swiperefresh.SwipeRefreshUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * SNSのお知らせ画面
 */
@AndroidEntryPoint
class SnsNotificationsFragment : SnsNotificationsFragmentHiltBase(), OnBackPressedListener {

    companion object {
        fun createInstance() = SnsNotificationsFragment()
    }

    private lateinit var binding: WebFragmentBinding

    /**
     * The ownerProducer scopes this view model to the parent fragment, so its state and events are
     * shared with the parent rather than owned by this fragment.
     */
    private val notificationsViewModel: NotificationsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val viewModel: SnsNotificationsViewModel by viewModels()

    override fun createWebClient(): WebClient {
        return SnsWebViewClient()
    }

    override fun createBinding(): ProgressPanelBinding = binding.errorLayout
    override fun createSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout
    override fun createWebView(): WebView = binding.webView

    override fun onBackPressed(): Boolean = goBackInWebView()

    inner class SnsWebViewClient : WebClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The base client's decision comes first; only when it returns false is the URL passed
            // to the view model, whose answer then decides whether the WebView skips loading it.
            return if (super.shouldOverrideUrlLoading(view, url)) true else viewModel.shouldOverrideUrl(url)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.sns_notifications, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Refresh, screen tracking and the visibility report run on every resume, not only on
        // first display.
        viewModel.refresh()
        trackScreenView()
        viewModel.onViewVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stopSwipeRefreshing()
        initErrorLayout()
        observeViewModels()
        updateEmptyLayoutVisibility()

        // Called after observeViewModels, so the observers are already registered when the view
        // model publishes a URL.
        viewModel.retry()
    }

    private fun scrollWebViewToTop() {
        binding.webView.scrollTo(0, 0)
    }

    private fun trackScreenView() {
        tracking.screenTracking.trackNotificationSnsScreen(requireActivity())
    }

    private fun openOfficialWebPage(officialWebPageUrl: Any) {
        // The parameter is Any; a value that is not an OfficialWebPageUrl is ignored without any
        // feedback.
        if (officialWebPageUrl is OfficialWebPageUrl) screenRouter.openUrlOrWebView(requireContext(), officialWebPageUrl.value)
    }

    /**
     * ユーザーが検証済みか否かの結果でViewの表示状態を変更する
     */
    private fun updateEmptyLayoutVisibility() {
        // The empty layout is shown only for a verified user and hidden otherwise.
        if (notificationsViewModel.isUserVerified()) ViewUtils.show(binding.emptyLayout) else ViewUtils.hide(binding.emptyLayout)
    }

    private fun goBackInWebView(): Boolean {
        // Returns false when the WebView has no history, leaving the back press unhandled by this
        // fragment.
        val canGoBack = binding.webView.canGoBack()
        if (canGoBack) binding.webView.goBack()
        return canGoBack
    }

    private fun showErrorView() {
        ViewUtils.show(binding.errorLayout.root)
    }

    /**
     * Leaves the panel root shown with its button and message hidden and the progress set
     * invisible rather than hidden.
     */
    private fun initErrorLayout() = with(binding.errorLayout) {
        ViewUtils.hide(readMoreButton)
        ViewUtils.invisible(progress)
        ViewUtils.hide(errorMessage)
        ViewUtils.show(root)
    }

    private fun observeViewModels() {
        notificationsViewModel.getSelectMenuItemEventLiveData().observeNonNull(viewLifecycleOwner) {
            // Only a selection of the SNS category scrolls the page to the top; other categories
            // are ignored.
            if (it == NotificationCategory.SNS) scrollWebViewToTop()
        }

        // Each load event shows the error panel root, loads the URL, then re-applies the empty
        // layout from the verification state.
        viewModel.getLoadUrl.observeNonNull(viewLifecycleOwner) {
            showErrorView()
            handleUiEvent(it)
            updateEmptyLayoutVisibility()
        }

        viewModel.getOpenedUrl.observeNonNull(viewLifecycleOwner) {
            openOfficialWebPage(it)
        }
    }

    private fun stopSwipeRefreshing() {
        SwipeRefreshUtils.applyColors(binding.swipeRefreshLayout)
    }

    private fun handleUiEvent(state: SnsNotificationsViewModel.LoadUrlParam) {
        loadUrl(state.url.value)
    }
}
