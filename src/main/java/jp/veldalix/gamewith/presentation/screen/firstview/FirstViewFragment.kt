/*
 * Shows a walkthrough article in a WebView that the base class gets through the create* hooks, and
 * links it to the hosting activity through a shared activity-scoped view model. The article URL
 * arrives in the arguments. onViewCreated gives it to the fragment's view model, subscribes to
 * both view models, loads or restores the page, then fetches the article and its favorite status.
 * A successful article result saves the article to history. The header video source is added to
 * the activity view model with the view and removed in onDestroyView, so the activity only follows
 * a live view.
 */
package jp.veldalix.gamewith.presentation.screen.firstview

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.FirstviewFragmentBinding
import app.databinding.ProgressPanelBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.OGP
import jp.veldalix.gamewith.domain.model.webpage.walkthrough.WalkthroughArticle
import jp.veldalix.gamewith.presentation.balloon.BalloonService
import result.Result

/**
 * 攻略記事のファーストビュー。記事ページをWebViewで表示し、記事情報の取得、閲覧履歴の保存、
 * お気に入りの切り替えを行う。
 *
 * FirstViewActivity のボタン(更新・お気に入り・別窓で開く)は FirstViewActivityViewModel のトリガーで届き、
 * お気に入り状態とヘッダー動画は同じViewModelを通してActivityへ返す。
 */
@AndroidEntryPoint
class FirstViewFragment : FirstViewFragmentBase() {

    /**
     * The activity hides its bottom banner while the article shows a header video in its place.
     */
    interface OnBottomAdVisibilityShouldChangeListener {
        fun onBottomAdVisibilityChanged(visible: Boolean)
    }

    /**
     * Scoped to this fragment, while activityViewModel below is shared with FirstViewActivity and
     * carries its button triggers.
     */
    private val viewModel: FirstViewFragmentViewModel by viewModels()

    private val activityViewModel: FirstViewActivityViewModel by activityViewModels()

    private lateinit var binding: FirstviewFragmentBinding

    private lateinit var articleUrl: WalkthroughArticleUrl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The create* hooks below all read this binding, so they only work after this runs.
        // Reading the lateinit field any earlier throws.
        binding = DataBindingUtil.inflate(inflater, R.layout.firstview_fragment, container, false)
        return binding.root
    }

    override fun createWebView(): WebView = binding.webView

    override fun createSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override fun createBinding(): ProgressPanelBinding = binding.readErrorLayout

    override fun createWebClient(): WebClient = object : WebClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Returns without reporting when the fragment is no longer attached to an activity.
            val activity = activity ?: return
            // Runs after every finished page load, including links the user follows inside the
            // WebView, with the URL actually loaded.
            viewModel.openWalkthroughUrl(activity, Uri.parse(url))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the URL argument there is no article to show.
        articleUrl = requireArguments().getParcelable(KEY_URL) ?: return

        viewModel.setWalkthroughArticleUrl(articleUrl)
        observeViewModels()

        // A fresh creation loads the article URL. A recreated view restores the WebView from the
        // saved bundle instead. Both fetches below run in either case.
        if (savedInstanceState == null) loadUrl(articleUrl.httpUrl.toString()) else restoreState(savedInstanceState)
        viewModel.fetchWalkthroughArticle(articleUrl)
        viewModel.fetchFavoriteStatus()
    }

    private fun observeViewModels() {
        val owner = viewLifecycleOwner
        // The activity's favorite button state follows the fragment's favorite flag.
        viewModel.isFavorite.observe(owner) { activityViewModel.setVisibleTrigger(it) }
        viewModel.favoriteChangedData.observe(owner) { saved ->
            val message = if (saved) R.string.fragment_game_review_web_page_bookmark_added_message else R.string.fragment_game_review_web_page_bookmark_removed_message
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        viewModel.resultWalkthroughArticle.observe(owner) { result ->
            // The article is stored in the history once its information has been loaded.
            if (result is Result.Success) viewModel.saveIxteTro()
        }
        // An implementing activity gets visible = true when there is no header video and false
        // when one is present. An activity that doesn't implement the listener is skipped by the
        // safe cast.
        viewModel.headerVideo.observe(owner) { video ->
            (activity as? OnBottomAdVisibilityShouldChangeListener)?.onBottomAdVisibilityChanged(video == null)
        }
        // Paired with removeVideoSource in onDestroyView.
        activityViewModel.addVideoSource(viewModel.headerVideo)
        // Reloads the page the WebView is showing now, which may differ from articleUrl after
        // in-page navigation.
        activityViewModel.refreshTriggerData.observe(owner) { binding.webView.reload() }
        activityViewModel.favoriteTriggerData.observe(owner) { viewModel.toggleFavoriteStatus() }
        activityViewModel.bannerTriggerData.observe(owner) { openBalloon() }
    }

    /**
     * "別窓で開く": starts the balloon service, which outlives this screen, and hands it the article
     * with its OGP image once it is bound.
     */
    private fun openBalloon() {
        // Null unless the article has loaded successfully and its OGP is the Values variant. In
        // that case the balloon gets no OGP.
        val ogp = (viewModel.resultWalkthroughArticle.value as? Result.Success<WalkthroughArticle>)?.data?.ogp as? OGP.Values
        val url = articleUrl.removeFirstViewQuery()
        val context = requireContext().applicationContext
        val intent = Intent(context, BalloonService::class.java)
        // Started before binding, so the service keeps running after the unbind below.
        context.startService(intent)
        context.bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                (service as? BalloonService.LocalBinder)?.getService()?.addBalloon(url, ogp)
                // Unbinds as soon as the one balloon is handed over. The started service stays
                // alive.
                context.unbindService(this)
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroyView() {
        activityViewModel.removeVideoSource(viewModel.headerVideo)
        super.onDestroyView()
    }

    companion object {
        private const val KEY_URL = "key_walkthrough_article_url"

        /**
         * The only way the URL reaches onViewCreated, under KEY_URL.
         */
        fun newInstance(url: WalkthroughArticleUrl): FirstViewFragment {
            return FirstViewFragment().apply { arguments = bundleOf(KEY_URL to url) }
        }
    }
}
