/*
 * Displays an SNS web page in a WebView for a user who is not logged in, inside a parent fragment
 * whose SnsViewModel receives the page title. When the view is created, the refresh spinner is
 * turned on and SnsNotLoginViewModel is asked to fetch a URL. Each non-null value on its uri
 * LiveData is then passed to loadUri. Every page start goes to routeUrl, and every page finish
 * goes to openExternalUrl and is remembered so that onResume can hand it over again.
 */
package jp.veldalix.gamewith.presentation.screen.sns

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.ProgressPanelBinding
import app.databinding.WebPageBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment
import swiperefresh.SwipeRefreshUtils

@AndroidEntryPoint
class SnsNotLoginFragment : HiltSnsNotLoginFragment() {
    private lateinit var binding: WebPageBinding
    /**
     * Scoped to the parent fragment so the title set here reaches the parent's SnsViewModel;
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val snsViewModel: SnsViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    private val loginViewModel: SnsNotLoginViewModel by viewModels()
    /**
     * Stays false until the first onPageFinished, so onResume does nothing before any page has
     * loaded.
     */
    private var pageFinished: Boolean = false
    private var pendingUri: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebPageBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers loginViewModel for this fragment's lifecycle events.
        lifecycle.addObserver(loginViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeLiveData()
        SwipeRefreshUtils.applyColors(binding.refreshLayout)
        // Only the back key's ACTION_UP is handled, so a single press steps back at most once;
        // returning false leaves the press to the host.
        binding.webView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                return@setOnKeyListener goBackInWebView()
            } else {
                return@setOnKeyListener false
            }
        }

        binding.refreshLayout.isRefreshing = true
        loginViewModel.fetchUrl()
    }

    override fun onResume() {
        super.onResume()

        // Re-open the last finished page once the user comes back to this screen
        if (pageFinished) {
            pendingUri?.also {
                loginViewModel.openExternalUrl(requireActivity(), it)
            }
        }
    }

    override fun createWebClient(): WebClient = SnsWebViewClient()

    /**
     * toolbarBinding is nullable, so this throws if the inflated layout has no toolbar.
     */
    override fun createBinding(): ProgressPanelBinding = binding.toolbarBinding!!

    override fun createSwipeRefreshLayout(): SwipeRefreshLayout = binding.refreshLayout

    override fun createWebView(): WebView = binding.webView

    private fun goBackInWebView(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return false
    }

    private fun observeLiveData() {
        loginViewModel.uri.observe(viewLifecycleOwner) { uri ->
            uri?.also {
                loadUri(it)
            }
        }

        loginViewModel.sourceName.observe(viewLifecycleOwner) { title: String? ->
            snsViewModel.setTitle(title ?: getString(R.string.sns_page_all_title))
        }
    }

    fun scrollToTop() {
        // scrollToTop can be called before onCreateView runs; the isInitialized check avoids
        // touching an unassigned binding.
        if (::binding.isInitialized && !isDetached) {
            binding.webView.scrollTo(0, 0)
        }
    }

    inner class SnsWebViewClient : WebClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loginViewModel.routeUrl(Uri.parse(url))
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            val uri = Uri.parse(url)
            // requireActivity throws if the page finishes after the fragment has left its
            // activity.
            loginViewModel.openExternalUrl(requireActivity(), uri)
            pendingUri = uri
            pageFinished = true
        }
    }

    companion object {
    }
}
