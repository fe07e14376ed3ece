/*
 * Shows a game's walkthrough top page as a native header (cover image, global menu grid, article
 * ranking grid with native ads, article list button, header video and one banner ad) placed over a
 * WebView that loads the walkthrough page. Data comes from a WalkthroughTopViewModel shared with
 * the parent fragment: a Success on walkthroughTop fills the native views and calls restoreOrLoad.
 * restoreOrLoad either restores the saved WebView state or asks the view model, through loadUrl,
 * whether the cache may be used, and the answer on loadUrl loads the page. The native header
 * appears only when the WebView starts a page (onPageStarted to onContentLoaded), and hideContent
 * reverses this on errors. Ads, header bidding and the header video child fragment are paused and
 * resumed to follow that visibility and the fragment lifecycle. Saved instance state carries the
 * parsed WalkthroughTop parts and a loaded flag, so a recreated view can repost the data instead
 * of fetching again.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.top

import account.url.LoginPageUrl
import account.url.LoginUrl
import account.url.SignupPageUrl
import account.url.SignupUrl
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser.BrowserLauncher
import app.browser.WebViewScripts
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ArticleDetailBindingBase
import app.databinding.ProgressPanelBinding
import app.util.dpToPx
import app.globalmenu.GlobalMenuAdapter
import app.image.loadRoundedImageRadius
import javax.inject.Inject
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.game.Game
import jp.veldalix.gamewith.domain.model.url.scheme.GameWithUrl
import jp.veldalix.gamewith.domain.model.url.scheme.WalkthroughTopUrl
import jp.veldalix.gamewith.domain.model.walkthrough.GlobalMenu
import jp.veldalix.gamewith.domain.model.walkthrough.HeaderVideo
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughArticleRanking
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughNotification
import jp.veldalix.gamewith.domain.model.walkthrough.WalkthroughTop
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle.observeNonNull
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.sdk.ad.talrazo.ContextTalraZoBase
import jp.veldalix.gamewith.internal.sdk.ad.admanager.AdManagerBannerAd
import jp.veldalix.gamewith.presentation.ad.AdContainerManager
import jp.veldalix.gamewith.presentation.ad.talrazo.container.nativead.TalraZoNativeAdContainer
import jp.veldalix.gamewith.presentation.ad.admanager.AdManagerBannerAdFrameView
import jp.veldalix.gamewith.presentation.ad.admanager.container.banner.AdManagerBannerAdContainer
import jp.veldalix.gamewith.presentation.screen.OnResetScrollListener
import jp.veldalix.gamewith.presentation.screen.base.BaseFragment
import jp.veldalix.gamewith.presentation.screen.base.BaseWebViewFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.ad.HeaderVideoFragment
import jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection.PrinoVelActivity
import jp.veldalix.gamewith.presentation.screen.walkthrough.top.articleranking.WalkthroughArticleRankingAdapter
import recyclerview.requireAdapter
import result.Result
import swiperefresh.SwipeRefreshUtils
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import androidx.core.view.isVisible
import view.setWebViewEnabled
import jp.veldalix.gamewith.internal.extensions.android.view.show

/**
 * Hilt injects the ad container manager and the two ranking ad ids; they are read lazily and in
 * lifecycle callbacks, after injection has run.
 */
@AndroidEntryPoint
class WalkthroughTopFragment : WalkthroughTopFragmentBase(), OnResetScrollListener {
    /**
     * Looks up ad containers by ad id, covering the ranking native containers, the banner
     * container and the header bidding containers.
     */
    @Inject
    lateinit var adContainerProvider: AdContainerManager

    /**
     * The first ranking native ad id; it is prefetched on the first resume and wrapped into a
     * container for the ranking adapter.
     */
    @Inject
    lateinit var walkthroughTopRanking1: ContextTalraZoBase.ContextAd78599

    /**
     * The second ranking native ad id, handled the same way as the first.
     */
    @Inject
    lateinit var walkthroughTopRanking2: ContextTalraZoBase.ContextAd78601

    /**
     * Assigned in onCreateView; onResetScroll checks isInitialized because it can be called before
     * any view exists.
     */
    private lateinit var binding: ArticleDetailBindingBase

    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * nested, and the model outlives this fragment's own view.
     */
    private val viewModel: WalkthroughTopViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    /**
     * Lazy, so it is built only when the first ranking arrives and the injected fields are already
     * set; the cast throws if a returned container is not a TalraZoNativeAdContainer.
     */
    private val articleRankingAdContainerList by lazy {
        listOf(walkthroughTopRanking1, walkthroughTopRanking2).map {
            adContainerProvider.getContainer(it) as TalraZoNativeAdContainer
        }
    }
    // region parameter
    private val game: Game by lazy { arguments?.get(ARGS_GAME) as Game }
    /**
     * Read from the arguments written by newInstance; the cast throws if the arguments do not hold
     * this key.
     */
    private val walkthroughTopUrl: WalkthroughTopUrl by lazy {
        arguments?.get(ARGS_WALKTHROUGH_TOP_URL) as WalkthroughTopUrl
    }
    // endregion parameter
    private var savedState: Bundle? = null          // Fragment#onSaveInstanceStateのBundle
    /**
     * Set by loadWebViewUrl and restoreOrLoad, cleared only by swipe refresh, and saved in the
     * instance state so that onResume chooses between restoring and fetching.
     */
    private var isWebViewLoaded: Boolean = false    // WebViewが読み込まれたら true
    /**
     * Once true, loadWebViewUrl ignores every load and restoreOrLoad does not restore a second
     * time; only the swipe refresh listener sets it back to false.
     */
    private var isRestoring: Boolean = false        // WebViewが復元中の時だけ true
    private var viewCreated = false

    /**
     * Starts with every walkthrough ad id, so the first banner counts as visible until
     * adEnabledMap delivers a value and the list is rebuilt.
     */
    private val visibleAds = walkthroughTopAdIds.toMutableList()
    /**
     * refreshAds prefetches containers only while this is true, that is, on the first onResume of
     * this instance.
     */
    private var isFirstResume = true

    // region constructer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the game to the shared view model before any view or observer exists.
        viewModel.setGame(game)
    }
    // endregion constructer

    // region view
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates walkthrough_top; every view lookup in this fragment goes through this binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.walkthrough_top, container, false)
        return binding.root
    }

    @Suppress("LongMethod", "DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

        // A recreated view rebuilds WalkthroughTop from the Parcelables written in
        // onSaveInstanceState, without a network fetch.
        if (savedInstanceState != null) {
            isWebViewLoaded =
                savedInstanceState.getBoolean(SaveState.IS_LOADED_WEB_VIEW_FOR_SAVE_STATE)

            val coverImage =
                savedInstanceState.getParcelable<Uri>(SaveState.WALKTHROUGH_COVER_IMAGE)
            val notification =
                savedInstanceState.getParcelable<WalkthroughNotification>(SaveState.WALKTHROUGH_NOTIFICATION)
            val globalMenu =
                savedInstanceState.getParcelable<GlobalMenu>(SaveState.GLOBAL_MENU)
            val articleRanking =
                savedInstanceState.getParcelable<WalkthroughArticleRanking>(SaveState.WALKTHROUGH_ARTICLE_RANKING)
            val articleListUrlButton =
                savedInstanceState.getParcelable<Uri>(SaveState.WALKTHROUGH_ARTICLE_LIST_MENU)
            val headerVideo =
                savedInstanceState.getParcelable<HeaderVideo>(SaveState.HEADER_VIDEO)

            // headerVideo may be null, but if any of the other five parts is missing the repost is
            // skipped and onResume falls back to fetchWalkthroughTop.
            if (coverImage != null && notification != null && globalMenu != null && articleRanking != null && articleListUrlButton != null) {
                viewModel.postWalkthroughTop(
                    WalkthroughTop(
                        coverImage,
                        notification,
                        globalMenu,
                        articleRanking,
                        articleListUrlButton,
                        headerVideo,
                    ),
                )
            }
        }

        // The native header is hidden here and shown only by onContentLoaded once the WebView
        // starts loading a page.
        setupSwipeRefresh()
        hideNativeViewLayout()
        setupGlobalMenu()
        setupRankingRecycler()
        enableFileAccess()
        // Sets only the banner's ad id; the container is attached later, when adEnabledMap enables
        // the ad.
        loadFirstBannerAd()

        viewModel.walkthroughTop.observeNonNull(viewLifecycleOwner, observeWalkthroughTop)
        viewModel.loadUrl.observeNonNull(viewLifecycleOwner, observeLoadUrl)
        // Rebuilds visibleAds from the map. An id missing from the map is skipped, and it is
        // neither listed nor shown or hidden. For example, {WALKTHROUGH_TOP_1: false} empties
        // visibleAds, hides the banner layout, releases its container and stops its bidding.
        viewModel.adEnabledMap.observeNonNull(viewLifecycleOwner) { adEnabledMap ->
            visibleAds.clear()
            walkthroughTopAdIds.forEach { adId ->
                val enabled = adEnabledMap[adId] ?: return@forEach
                if (enabled) {
                    visibleAds.add(adId)
                }
                applyFirstBannerAd(adId, enabled)
            }
        }

        // Stored last, after the observers are registered; a Success delivered earlier finds no
        // savedState here and will not restore.
        savedState = savedInstanceState
    }

    override fun onResume() {
        super.onResume()
        // True only on the first resume, so later resumes restart header bidding without
        // prefetching new ads.
        refreshAds(isFirstResume)
        isFirstResume = false
        resumeRankingAds()
        viewModel.openGame(requireActivity())
        // Without a restore, an already loaded WebView keeps its page; after a restore, a loaded
        // WebView is restored from savedState, otherwise the data is fetched again. Any other
        // status does nothing.
        when (restoreStatus) {
            BaseFragment.RestoreStatus.NotRestored -> if (!isWebViewLoaded) viewModel.fetchWalkthroughTop()
            BaseFragment.RestoreStatus.Restored -> if (isWebViewLoaded) restoreOrLoad() else viewModel.fetchWalkthroughTop()
            else -> {}
        }
        // When the native view is still hidden, onContentLoaded resumes the header video later.
        if (isNativeViewVisible()) {
            setHeaderVideoResumed()
        }
    }

    override fun onPause() {
        // Ranking ads pause whether or not the native view is visible, unlike the banner steps
        // below.
        pauseRankingAds()
        super.onPause()

        // These steps run only while native content shows: the banner is paused, header bidding
        // for visible ads stops, and the header video is capped at CREATED.
        if (isNativeViewVisible()) {
            pauseFirstBannerAd()
            visibleAds.forEach {
                adContainerProvider.getHeaderBiddingContainer(it)?.stopBidding()
            }
            setHeaderVideoCreated()
        }
    }

    override fun onDestroyView() {
        // The banner container is released and the ranking ads destroyed before the super call,
        // while the binding still refers to the live views.
        releaseFirstBannerAd()
        clearRankingAds()

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Read back in onViewCreated and in onResume's restore decision.
        outState.putBoolean(SaveState.IS_LOADED_WEB_VIEW_FOR_SAVE_STATE, isWebViewLoaded)

        // Nothing is written when the view model holds no data, so after recreation the view
        // fetches again.
        viewModel.getCurrentWalkthroughTop()?.let {
            outState.putParcelable(SaveState.WALKTHROUGH_COVER_IMAGE, it.coverImageUrl)
            outState.putParcelable(SaveState.WALKTHROUGH_NOTIFICATION, it.notification)
            outState.putParcelable(SaveState.GLOBAL_MENU, it.globalMenu)
            outState.putParcelable(SaveState.WALKTHROUGH_ARTICLE_RANKING, it.articleRanking)
            outState.putParcelable(SaveState.WALKTHROUGH_ARTICLE_LIST_MENU, it.articleListUrl)
            outState.putParcelable(SaveState.HEADER_VIDEO, it.headerVideo)
        }
    }
    // endregion view

    // region BaseWebViewFragment
    override fun createReloadClickListener(): View.OnClickListener = View.OnClickListener {
        // Reload from the read-error panel keeps the loaded and restoring flags as they are,
        // unlike swipe refresh.
        viewModel.reload()
    }

    override fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout.OnRefreshListener {
            // Clearing both flags makes the next Success take the loadUrl path and keeps
            // loadWebViewUrl from being blocked by an earlier restore.
            isWebViewLoaded = false
            isRestoring = false
            viewModel.reload()
        }

    override fun createWebClient(): BaseWebViewFragment.WebClient = object : WebClient() {
        // Counts successful padding injections for sub-resources and is reset whenever the page's
        // own URL is loaded.
        private var loadRetryCount = 0

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)

            // For sub-resources the padding script is retried until three calls report true. For
            // example, after three true results the script stops running until a resource with the
            // page URL resets the count.
            if (view.url == url) {
                loadRetryCount = 0
            } else if (loadRetryCount < 3) {
                // Passes the native header's current height in pixels; the callback's string
                // result counts only when it parses as true.
                WebViewScripts.injectTopPadding(binding.webView, binding.nativeViewLayout.height) { result ->
                    if (result != null && result.toBoolean()) {
                        loadRetryCount += 1
                    }
                }
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Both scripts run after every finished page load, including loads from a restore.
            WebViewScripts.injectModalPadding(binding.webView)
            WebViewScripts.resetBodyPosition(binding.webView)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // While the error panel shows, a new page start does not bring the native header back.
            if (isErrorViewVisible()) return
            onContentLoaded()
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?,
        ) {
            // The native header and its ads are hidden before the base class handles the error.
            hideContent()
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The base class gets the first chance; otherwise openLink handles the URL and returns
            // true, so the WebView does not navigate to it itself.
            return if (super.shouldOverrideUrlLoading(view, url)) {
                true
            } else {
                openLink(Uri.parse(url))
            }
        }
    }

    override fun createBinding(): ProgressPanelBinding {
        // The read-error layout serves as the base class's progress panel.
        return binding.includeReadErrorLayout
    }

    override fun createSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override fun createWebView(): WebView = binding.webView
    // endregion BaseWebViewFragment

    // region OnResetScrollListener
    override fun onResetScroll() {
        // A call can arrive before onCreateView or after detaching, and both cases do nothing.
        if (this::binding.isInitialized && !isDetached) {
            binding.webView.scrollTo(0, 0)
        }
    }
    // endregion OnResetScrollListener

    // region callback
    private val observeWalkthroughTop: (Result<Any>) -> Unit = { result ->
        when (result) {
            is Result.Empty -> {
                // An empty result hides both the native content and the error panel, leaving only
                // the WebView.
                stopRefreshing()
                hideContent()
                hideReadError()
            }
            is Result.CompleteState -> {
                // Shows the swipe refresh spinner; it stays on until Empty or Failure arrives.
                showRefreshing()
            }
            is Result.Failure -> {
                stopRefreshing()
                // The native content is left as it is, and the error panel shows with the WebView
                // disabled.
                showReadError()
            }
            is Result.Success<*> -> {
                // The cast throws if data is not a WalkthroughTop. The native views are filled
                // before restoreOrLoad starts the WebView.
                val walkthroughTop = result.data as WalkthroughTop
                applyCoverImage(walkthroughTop.coverImageUrl)
                applyGlobalMenu(walkthroughTop.globalMenu)
                applyWalkthroughArticleRanking(walkthroughTop.articleRanking)
                applyArticleListButton(walkthroughTop.articleListUrl)
                applyHeaderVideo(walkthroughTop.headerVideo, walkthroughTop.globalMenu)
                restoreOrLoad()
            }
        }
    }

    private val observeLoadUrl: (Result<Any>) -> Unit = { result ->
        when (result) {
            is Result.Failure -> {
                // When the cache check fails, the page loads with LOAD_DEFAULT.
                loadWebViewUrl(false)
            }
            is Result.Success<*> -> {
                val useCache = result.data as Boolean
                loadWebViewUrl(useCache)
            }
            else -> Unit
        }
    }
    // endregion callback

    // region function
    private fun restoreOrLoad() {
        // Returns early while the fragment is not resumed; onResume calls it again on the Restored
        // path.
        if (!isResumed) return

        // Restores only with a saved bundle and a loaded flag, and only once per restore; any
        // other case asks the view model for a cache decision.
        savedState?.let {
            if (isWebViewLoaded) {
                if (isRestoring) {
                    return
                }
                isRestoring = true
                isWebViewLoaded = true
                restoreState(it)
                return
            }
        }

        // The view model answers on loadUrl, and observeLoadUrl then calls loadWebViewUrl.
        Logger2.verbose("check if can use cache.")

        // WebViewの復元が出来なかった時、キャッシュ状態に応じたフローを経て読み込み
        viewModel.loadUrl(walkthroughTopUrl)
    }

    private fun loadWebViewUrl(useCache: Boolean) {
        // Ignored while paused and during a restore, so a late cache answer cannot overwrite the
        // restored page.
        if (!isResumed) return
        if (isRestoring) return
        // Set before loading so that onSaveInstanceState records the WebView as loaded.
        isWebViewLoaded = true

        binding.webView.let {
            // true reads from the cache and falls back to the network; false uses the normal HTTP
            // cache rules.
            it.settings.cacheMode =
                if (useCache) {
                    WebSettings.LOAD_CACHE_ELSE_NETWORK
                } else {
                    WebSettings.LOAD_DEFAULT
                }
            val url = walkthroughTopUrl.webPageUrl.url.toString()
            Logger2.verbose("load url to WebView. url:$url useCache:$useCache")
            it.loadUrl(url)
            // Recorded in the view model only after the load was requested.
            viewModel.cacheUrl(walkthroughTopUrl)
        }
    }

    private fun onContentLoaded() {
        // Called from onPageStarted; the header and the ranking ads show before the empty checks
        // hide the menu or the ranking.
        binding.nativeViewLayout.show()
        resumeRankingAds()
        updateGlobalMenuVisibility()
        updateRankingVisibility()

        // The banner is shown and resumed only while resumed; otherwise the next refreshAds
        // resumes it.
        if (isResumed) {
            showFirstBannerAdLayout()
            resumeFirstBannerAd()
        }

        // Used for logging only; a null count means the adapter has not been created yet.
        val itemCountGlobalMenu = globalMenuAdapter()?.itemCount
        val itemCountRanking = rankingAdapter()?.itemCount
        Logger2.verbose(" GlobalMenuItem:$itemCountGlobalMenu RankingItem:$itemCountRanking")
        setHeaderVideoResumed()
    }

    private fun onGlobalMenuClick(item: GlobalMenu.Item, index: Int) {
        // Tracks the item's text, URL and zero-based position as given by the adapter.
        viewModel.trackShareEvent(item.text.value, item.url.url.toString(), index)
        Logger2.verbose("### click global menu. url:${item.url.url}")
        openLink(item.url.url)
    }

    private fun onArticleClick(article: WalkthroughArticleRanking.Article) {
        // The article's id URL is used as the link that openLink opens.
        val articleId = article.article.id.value.url
        val articleName = article.article.title.value
        val index = article.rankingNumber.number
        Logger2.verbose("### click article item. $articleId, index $index")
        viewModel.trackEvent(index, articleName)
        openLink(articleId)
    }

    private fun onMoreRankingClick(articleRanking: WalkthroughArticleRanking) {
        Logger2.verbose("### click more article ranking button. ${articleRanking.url}")

        // A ranking without a URL neither tracks nor navigates.
        articleRanking.url?.let { url ->
            viewModel.trackEventUrl(url.url)
            openLink(url.url)
        }
    }

    /**
     * Every branch returns true. Login and signup pages are replaced by URLs built from the
     * configured server and opened with BrowserLauncher, MONST_COLLECTION starts PrinoVelActivity,
     * and anything else goes to screenRouter.
     */
    private fun openLink(url: Uri): Boolean {
        when {
            LoginPageUrl.isLoginPage(url) -> {
                val loginUrl = LoginUrl.create(AppConfig.AppApiServerUrlConfig.serverUrl)
                BrowserLauncher.openUrlString(requireContext(), loginUrl.uri.toString())
                return true
            }
            SignupPageUrl.isSignupPage(url) -> {
                val signupUrl = SignupUrl.create(AppConfig.AppApiServerUrlConfig.serverUrl)
                BrowserLauncher.openUrlString(requireContext(), signupUrl.uri.toString())
                return true
            }
            else -> {
                when (GameWithUrl.parse(url)) {
                    GameWithUrl.MONST_COLLECTION -> {
                        startActivity(Intent(requireContext(), PrinoVelActivity::class.java))
                        return true
                    }
                    else -> {
                        screenRouter.openUrlOrWebView(requireContext(), url.toString())
                        return true
                    }
                }
            }
        }
    }

    private fun clearRankingAds() {
        // Does nothing when the ranking adapter has not been created.
        rankingAdapter()?.destroyAds()
    }

    private fun refreshAds(destroyFirst: Boolean) {
        // Stops when detached, including any pending retry.
        if (isDetached) return

        // While the native view is hidden and no error shows, it retries every 1000 ms with the
        // same flag. For example, a first resume before the page starts keeps retrying with true
        // until onContentLoaded shows the header.
        if (!isNativeViewVisible()) {
            if (isErrorViewVisible()) return
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    refreshAds(destroyFirst)
                },
                1000,
            )
            return
        }

        // Resuming happens only when the banner is in visibleAds.
        resumeFirstBannerAd()

        // On the first resume, both ranking containers and every currently visible banner
        // container are prefetched, so ads are requested fresh.
        if (destroyFirst) {
            // Both ranking ids are prefetched even when the ranking adapter does not exist yet.
            val ads = listOf(walkthroughTopRanking1, walkthroughTopRanking2) + visibleAds
            ads.forEach {
                adContainerProvider.getContainer(it).prefetch()
            }
        }

        // Header bidding runs while the native view is shown. onPause and hideBannerAd stop it
        // again.
        visibleAds.forEach {
            adContainerProvider.getHeaderBiddingContainer(it)?.startBidding()
        }
    }

    private fun pauseRankingAds() {
        // Does nothing when the adapter is absent.
        rankingAdapter()?.apply {
            pauseAds()
        }
    }

    private fun resumeRankingAds() {
        rankingAdapter()?.apply {
            resumeAds()
        }
    }

    private fun pauseFirstBannerAd() {
        // The banner is paused, resumed, shown or hidden only while its id is in visibleAds, so a
        // disabled banner is left alone.
        if (visibleAds.contains(AdManagerBannerAd.WALKTHROUGH_TOP_1)) {
            binding.firstBannerAd.pause()
        }
    }

    private fun resumeFirstBannerAd() {
        if (visibleAds.contains(AdManagerBannerAd.WALKTHROUGH_TOP_1)) {
            binding.firstBannerAd.resume()
        }
    }

    private fun showReadError() {
        // The WebView is disabled while the error panel covers it, and hideReadError enables it
        // again.
        binding.includeReadErrorLayout.root.show()
        binding.webView.setWebViewEnabled(false)
    }

    private fun hideReadError() {
        binding.includeReadErrorLayout.root.hide()
        binding.webView.setWebViewEnabled(true)
    }

    /**
     * Decides whether onPageStarted and refreshAds may bring the native content back.
     */
    private fun isErrorViewVisible() = binding.includeReadErrorLayout.root.isVisible

    /**
     * Gates the banner, bidding and header video steps in onResume, onPause and refreshAds.
     */
    private fun isNativeViewVisible() = binding.nativeViewLayout.isVisible

    /**
     * Returns null until applyGlobalMenu sets the adapter; null?.itemCount == 0 is false, so the
     * visibility update then shows the menu.
     */
    private fun globalMenuAdapter() = binding.globalMenuRecyclerView.adapter as? GlobalMenuAdapter

    private fun findHeaderVideoFragment(): HeaderVideoFragment? {
        // The tag matches the one used by the replace in applyHeaderVideo.
        return childFragmentManager.findFragmentByTag("HeaderVideoFragment") as? HeaderVideoFragment
    }

    private fun rankingAdapter() = binding.walkthroughArticleRankingRecyclerView.adapter as? WalkthroughArticleRankingAdapter

    private fun hideContent() {
        // The reverse of onContentLoaded: the header hides, the ads pause and the header video is
        // capped at CREATED.
        binding.nativeViewLayout.hide()
        pauseRankingAds()
        hideFirstBannerAdLayout()
        pauseFirstBannerAd()
        setHeaderVideoCreated()
    }

    private fun showRefreshing() {
        // Set directly, without calling the refresh listener.
        binding.swipeRefreshLayout.isRefreshing = true
    }

    private fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun enableFileAccess() {
        binding.webView.apply {
            settings.allowFileAccess = true
        }
    }

    private fun showFirstBannerAdLayout() {
        if (visibleAds.contains(AdManagerBannerAd.WALKTHROUGH_TOP_1)) {
            binding.firstBannerAdLayout.show()
        }
    }

    private fun hideFirstBannerAdLayout() {
        if (visibleAds.contains(AdManagerBannerAd.WALKTHROUGH_TOP_1)) {
            binding.firstBannerAdLayout.hide()
        }
    }

    private fun setHeaderVideoResumed() {
        val headerFragment = findHeaderVideoFragment()
        if (headerFragment != null) {
            // setMaxLifecycle caps the child at RESUMED; commitAllowingStateLoss lets this run
            // even after the state has been saved.
            childFragmentManager
                .beginTransaction()
                .setMaxLifecycle(headerFragment, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }
    }

    private fun setHeaderVideoCreated() {
        val headerFragment = findHeaderVideoFragment()
        if (headerFragment != null) {
            // Capping at CREATED stops the child fragment without removing it, so resuming it
            // later reuses the same instance.
            childFragmentManager
                .beginTransaction()
                .setMaxLifecycle(headerFragment, Lifecycle.State.CREATED)
                .commitAllowingStateLoss()
        }
    }
    // endregion function

    // region view setup
    private fun setupGlobalMenu() {
        // Hidden until onContentLoaded finds items in the adapter.
        binding.globalMenuLayout.hide()

        binding.globalMenuRecyclerView.apply {
            // A vertical grid with three columns.
            layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
            addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                    ) {
                        // Gaps are 1dp and the column is the adapter position mod 3. For example,
                        // position 4 gives column 1 with a right and bottom gap, and position 5
                        // gives column 2 with only a bottom gap. A detached view gives -1 and no
                        // gaps.
                        val px = requireContext().dpToPx(1).toInt()
                        val position = parent.getChildAdapterPosition(view) % 3
                        val right = when (position) {
                            0, 1 -> px
                            else -> 0
                        }
                        val bottom = when (position) {
                            0, 1, 2 -> px
                            else -> 0
                        }

                        outRect.right = right
                        outRect.bottom = bottom
                    }
                },
            )
        }
    }

    private fun updateGlobalMenuVisibility() {
        binding.globalMenuLayout.apply {
            // Hidden only when the adapter exists and is empty.
            if (globalMenuAdapter()?.itemCount == 0) {
                hide()
            } else {
                show()
            }
        }
    }

    private fun applyGlobalMenu(globalMenu: GlobalMenu) {
        binding.globalMenuRecyclerView.apply {
            // The adapter is created once per view; later results go through updateGlobalMenu on
            // the same instance.
            if (adapter == null) {
                adapter =
                    GlobalMenuAdapter(
                        requireContext(),
                        globalMenu,
                    ) { item, index -> onGlobalMenuClick(item, index) }
            }

            val adapter = requireAdapter<GlobalMenuAdapter>()
            adapter.updateGlobalMenu(globalMenu)
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.apply {
            // Applies the shared refresh colours; the listener itself comes from
            // createRefreshListener.
            SwipeRefreshUtils.applyColors(this)
        }
    }

    private fun setupRankingRecycler() {
        // Hidden until updateRankingVisibility finds items in the adapter.
        binding.walkthroughArticleRankingRecyclerView.hide()

        // In horizontal mode the span count sets the number of rows, and
        // applyWalkthroughArticleRanking lowers it to fit the item count.
        binding.walkthroughArticleRankingRecyclerView.layoutManager =
            GridLayoutManager(requireContext(), 6, RecyclerView.HORIZONTAL, false)
    }

    private fun updateRankingVisibility() {
        binding.walkthroughArticleRankingRecyclerView.apply {
            if (rankingAdapter()?.itemCount == 0) {
                hide()
            } else {
                show()
            }
        }
    }

    private fun applyWalkthroughArticleRanking(ranking: WalkthroughArticleRanking) {
        binding.walkthroughArticleRankingRecyclerView.apply {
            if (adapter == null) {
                // The shared native ad containers go to the adapter when it is created; later
                // rankings reuse them.
                adapter = WalkthroughArticleRankingAdapter(requireContext(), ranking, { onArticleClick(it) }, articleRankingAdContainerList)
            }
            val adapter = requireAdapter<WalkthroughArticleRankingAdapter>()
            adapter.updateRanking(ranking)

            val gridLayoutManager = (layoutManager as GridLayoutManager)
            // Rows are min(6, count). For example, 4 articles give 4 rows, and 15 give 6 rows that
            // scroll across 3 columns. With zero items the previous row count is kept, since a
            // span count of 0 is not allowed.
            if (adapter.itemCount > 0) {
                gridLayoutManager.spanCount =
                    minOf(
                        6,
                        adapter.itemCount,
                    )
            }

            // Shown when the ranking has ten or more articles; nothing here hides it again if a
            // later ranking is shorter.
            if (ranking.hasTenOrMoreArticles()) {
                binding.rankingMoreButton.apply {
                    show()
                    setOnClickListener {
                        onMoreRankingClick(ranking)
                    }
                }
            }

            // The height is set directly on the existing layout params and follows the row count
            // from rankingHeight.
            layoutParams.apply { height = rankingHeight(adapter) }
        }
    }

    private fun rankingHeight(adapter: WalkthroughArticleRankingAdapter): Int {
        // The height is the row count times one row's dimension. For example, 15 articles give 6
        // rows and 3 give 3 rows.
        return minOf(
            6,
            adapter.itemCount,
        ).times(resources.getDimensionPixelOffset(R.dimen.walkthrough_top_ad_banner_layout_height))
    }

    private fun loadFirstBannerAd() {
        // Tells the banner view which ad it shows; showBannerAd reads the id back through getAd to
        // find the container.
        binding.firstBannerAd.setAd(AdManagerBannerAd.WALKTHROUGH_TOP_1)
    }

    private fun attachBannerContainer(adView: AdManagerBannerAdFrameView) {
        // Throws if the container for this id is not an AdManagerBannerAdContainer.
        adView.attachContainer((adContainerProvider.getContainer(adView.getAd()) as AdManagerBannerAdContainer))
    }

    private fun releaseFirstBannerAd() {
        releaseAdView(binding.firstBannerAd)
    }

    /**
     * Called from hideBannerAd and onDestroyView.
     */
    private fun releaseAdView(adView: AdManagerBannerAdFrameView) = adView.releaseContainer()

    private fun showBannerAd(layout: ViewGroup, adView: AdManagerBannerAdFrameView) {
        // The layout is shown before the container is attached.
        layout.show()
        attachBannerContainer(adView)
    }

    /**
     * Hiding releases the banner container and stops header bidding for that ad.
     */
    private fun hideBannerAd(adId: AdManagerBannerAd, layout: ViewGroup, adView: AdManagerBannerAdFrameView) {
        layout.hide()
        releaseAdView(adView)
        adContainerProvider.getHeaderBiddingContainer(adId)?.stopBidding()
    }

    private fun applyFirstBannerAd(adId: AdManagerBannerAd, enabled: Boolean) {
        val firstBannerAd = binding.firstBannerAd
        val firstBannerAdLayout = binding.firstBannerAdLayout

        // enabled comes from adEnabledMap and decides whether the banner container is attached or
        // released.
        if (enabled) {
            showBannerAd(firstBannerAdLayout, firstBannerAd)
        } else {
            hideBannerAd(adId, firstBannerAdLayout, firstBannerAd)
        }
    }

    private fun applyArticleListButton(articleListUrl: Uri) {
        // Uri.EMPTY means there is no list page, so the button hides.
        if (articleListUrl == Uri.EMPTY) {
            binding.articleListButton.hide()
        } else {
            binding.articleListButton.apply {
                show()

                setOnClickListener {
                    // Opens the list URL in a bottom sheet through the parent's fragment manager.
                    WebPageBottomSheetDialogFragment.show(parentFragmentManager, articleListUrl.toString())
                }
            }
        }
    }

    private fun applyCoverImage(coverImageUrl: Uri) {
        // An empty URI hides the image; otherwise Glide loads it center-cropped over a gray
        // placeholder.
        if (coverImageUrl == Uri.EMPTY) {
            binding.coverImage.hide()
        } else {
            binding.coverImage.apply {
                show()
                Glide.with(context)
                    .load(coverImageUrl)
                    .centerCrop()
                    .placeholder(R.color.gw_gray_200)
                    .into(this)
            }
        }
    }

    private fun hideNativeViewLayout() {
        // Also called by onViewCreated so that the header starts hidden on every new view.
        binding.nativeViewLayout.hide()
    }

    private fun applyHeaderVideo(headerVideo: HeaderVideo?, globalMenu: GlobalMenu) {
        // The video needs both a non-empty global menu and a header video; either one missing
        // hides the layout and leaves any earlier child fragment in place.
        if (globalMenu.items.isEmpty() || headerVideo == null) {
            binding.headerVideoLayout.hide()
            return
        }
        binding.headerVideoLayout.show()

        binding.headerVideoLayout.apply {
            // Each ad field hides on its own when it is null or blank.
            if (headerVideo.hasAdInfo()) {
                binding.hvAdInfoLayout.show()

                if (headerVideo.adTitle.isNullOrBlank()) {
                    binding.hvAdTitle.hide()
                } else {
                    binding.hvAdTitle.show()
                    binding.hvAdTitle.text = headerVideo.adTitle
                }

                if (headerVideo.adDescription.isNullOrBlank()) {
                    binding.hvAdDescription.hide()
                } else {
                    binding.hvAdDescription.show()
                    binding.hvAdDescription.text = headerVideo.adDescription
                }

                if (headerVideo.adIconUrl.isNullOrBlank()) {
                    binding.hvAdIcon.hide()
                } else {
                    binding.hvAdIcon.show()
                    // The icon's corner radius is 4dp, converted to pixels.
                    binding.hvAdIcon.loadRoundedImageRadius(headerVideo.adIconUrl, requireContext().dpToPx(4).toInt())
                }
            } else {
                binding.hvAdInfoLayout.hide()
            }

            // A tap always opens adUrl, but tracking runs only when the child fragment reports a
            // current video.
            setOnClickListener {
                screenRouter.openUrlOrWebView(requireContext(), headerVideo.adUrl)

                findHeaderVideoFragment()?.currentVideo?.also { video ->
                    tracking.event().trackWalkthroughHeaderVideoTap(
                        headerVideo.adId,
                        headerVideo.adUrl,
                        video.videoId,
                        video.videoUrl,
                        "攻略トップ",
                    )
                }
            }
        }

        // Each scroll change of the WebView toggles the header video's playback; this replaces any
        // earlier scroll listener.
        binding.webView.setOnScrollChangeListener { _, _, _, _, _ ->
            findHeaderVideoFragment()?.toggleVideoPlayback()
        }

        // Each Success replaces the child with a new instance capped at CREATED;
        // setHeaderVideoResumed lifts the cap once the header shows.
        val headerVideoFragment = HeaderVideoFragment.newInstance(headerVideo, HeaderVideoFragment.Location.WALKTHROUGH_TOP)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.headerVideoLayout,
                headerVideoFragment,
                "HeaderVideoFragment",
            )
            .setMaxLifecycle(
                headerVideoFragment,
                Lifecycle.State.CREATED,
            )
            .commitAllowingStateLoss()
    }
    // endregion view setup

    // region const
    companion object {
        // region key
        private const val ARGS_GAME = "ARGS_GAME"
        /**
         * Keys for the two arguments written by newInstance and read by the lazy properties.
         */
        private const val ARGS_WALKTHROUGH_TOP_URL = "ARGS_WALKTHROUGH_TOP_URL"
        // endregion key

        // region ad
        private val walkthroughTopAdIds = listOf(AdManagerBannerAd.WALKTHROUGH_TOP_1)
        // endregion ad

        /**
         * 指定されたパラメータでインスタンスを生成して返す
         */
        fun newInstance(game: Game, walkthroughTopUrl: WalkthroughTopUrl): WalkthroughTopFragment {
            // Both values are stored as Parcelables, which the lazy properties read back from the
            // arguments.
            val bundle = Bundle().apply {
                putParcelable(ARGS_GAME, game)
                putParcelable(ARGS_WALKTHROUGH_TOP_URL, walkthroughTopUrl)
            }
            return WalkthroughTopFragment()
                .apply { arguments = bundle }
        }
    }
    // endregion const

    // region save state
    private object SaveState {
        /**
         * Keys written in onSaveInstanceState and read in onViewCreated; both places must use the
         * same set.
         */
        const val IS_LOADED_WEB_VIEW_FOR_SAVE_STATE =
            "SAVE_STATE_IS_LOADED_WEB_VIEW_FOR_SAVE_STATE"
        const val WALKTHROUGH_COVER_IMAGE =
            "SAVE_STATE_WALKTHROUGH_COVER_IMAGE"
        const val WALKTHROUGH_NOTIFICATION =
            "SAVE_STATE_WALKTHROUGH_NOTIFICATION"
        const val GLOBAL_MENU =
            "SAVE_STATE_GLOBAL_MENU"
        const val WALKTHROUGH_ARTICLE_RANKING =
            "SAVE_STATE_WALKTHROUGH_ARTICLE_RANKING"
        const val WALKTHROUGH_ARTICLE_LIST_MENU =
            "SAVE_STATE_WALKTHROUGH_ARTICLE_LIST_MENU"
        const val HEADER_VIDEO =
            "SAVE_STATE_HEADER_VIDEO"
    }
    // endregion save state
}
