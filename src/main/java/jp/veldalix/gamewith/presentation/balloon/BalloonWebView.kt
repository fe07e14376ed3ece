/*
 * Builds the content of one balloon tab: an inflated layout with a WebView, a bottom toolbar, an
 * ad view, an error panel and a tutorial overlay. The init block wires the WebView, then the
 * toolbar, then the tutorial, and the WebView setup ends by loading initUrl. A custom
 * WebViewClient checks each navigation in turn. Ad-network links and plain official pages stay in
 * the WebView. Play Store, gacha-record, gacha-lab and non-official links call closeAction and
 * open outside. Official intent-scheme links launch another app. Each finished page is reported
 * through pageChangeAction with tabKey, and the host drives show, hide, destroy and configuration
 * changes through BalloonContent.
 */
package jp.veldalix.gamewith.presentation.balloon

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.browser.BrowserLauncher
import app.databinding.AdWebLayoutBinding
import app.webview2.TimingWebViewClient
import admanager.AdRequestFactory
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.webpage.GachaLabUrl
import jp.veldalix.gamewith.domain.model.url.webpage.GachaRecordUrl
import jp.veldalix.gamewith.domain.model.url.webpage.OfficialWebPageUrl
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.android.webkit.configureWebView
import jp.veldalix.gamewith.internal.preferences.AppConfig
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.presentation.screen.splash.SplashActivity
import swiperefresh.SwipeRefreshUtils
import url.matcher.AmoadUrl
import url.matcher.PlayStoreUrl
import jp.veldalix.gamewith.internal.extensions.android.view.hide
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible
import jp.veldalix.gamewith.internal.extensions.android.view.show

/**
 * 吹き出し Webビュー
 */
class BalloonWebView(
    private val context: Context,
    private val presenter: BalloonPresenter2,
    private val tabKey: String,
    private val initUrl: Uri,
    private val tracking: Tracking,
    private val closeAction: () -> Unit,
    private val pageChangeAction: (key: String, uri: Uri) -> Unit,
) : BalloonService.BalloonContent {
    /**
     * Inflated without a parent view; the host reaches the tree through view, which returns
     * binding.root.
     */
    private val binding = AdWebLayoutBinding.inflate(LayoutInflater.from(context))

    override val view: View
        get() = binding.root

    init {
        setupWebView()
        setupClickListeners()
        updateTutorialLayout()
    }

    /**
     * 戻るボタンを押した
     */

     private fun onGoBackClicked(view: View){
        // When the WebView has no history behind it, tapping back does nothing.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        }
    }

    /**
     * 次に進むボタンを押した
     */

     private fun onGoForwardClicked(view: View){
        if (binding.webView.canGoForward()) {
            binding.webView.goForward()
        }
    }

    /**
     * リロードボタンを押した
     */
     private fun onReloadClicked(view: View) {
        binding.webView.reload()
    }

    /**
     * 記事を開くボタンを押した
     */

     private fun onOpenArticleClicked(view: View) {
        closeAction()
        // The balloon is closed first; then one fixed article path, appended to the configured API
        // server URL, opens in an external browser.
        val url = Uri.parse("${AppConfig.AppApiServerUrlConfig.serverUrl.value}/article/show/144798")
        openUrlInExternalBrowser(url)
    }

    /**
     * アプリへ戻るボタンを押した
     */

     private fun onReturnToAppClicked(view: View) {
        closeAction()

        // アプリがすでに起動しているか、もしなければ起動
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // If this app already has a task, the first one is brought to the front. Otherwise
        // SplashActivity starts in a new task, which startActivity needs when the context is not
        // an Activity.
        if (activityManager.appTasks.size > 0) {
            activityManager.appTasks[0].moveToFront()
        } else {
            Logger2.verbose("start app")
            // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP are separate bits, so adding them
            // sets both bits on the intent's flags.
            context.startActivity(Intent(context, SplashActivity::class.java).apply { flags += Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP})
        }
    }

    /**
     * チュートリアルが必要かどうかでチュートリアルを表示・非表示切替
     */
    private fun updateTutorialLayout() {
        // There is no else branch, so when no tutorial is needed the overlay keeps the visibility
        // set in the layout.
        if (presenter.isTutorialNeeded()) {
            binding.tutorialLayout.show()
            binding.tutorialLayout.setOnClickListener(null)
            binding.button.setOnClickListener(::onTutorialDismissed)
        }
    }

    /**
     * チュートリアルを閉じる
     */

     private fun onTutorialDismissed(view: View) {
        binding.tutorialLayout.hide()
        presenter.markTutorialShown()
    }

    /**
     * WEBViewの設定
     */

    private fun setupWebView() {

        // SwipeToRefresh
        binding.swipeRefreshLayout.isEnabled = false
        SwipeRefreshUtils.applyColors(binding.swipeRefreshLayout)

        // AD設定
        if (presenter.isAdEnabled()) {
            // The ad is requested once here. show, hide and destroy later resume, pause and
            // destroy it, under the same isAdEnabled check.
            binding.adView.loadAd(AdRequestFactory.createAdRequestBuilder().build())
        } else {
            binding.adViewLayout.hide()
        }

        // WebView
        binding.webView.configureWebView()
        binding.webView.webViewClient = object : TimingWebViewClient(tracking) {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Every page start turns the spinner on and hides the error panel, so a retry that
                // succeeds brings the WebView back.
                binding.swipeRefreshLayout.isRefreshing = true
                hideReadErrorLayout()
            }

            override fun onPageFinished(webView: WebView, url: String) {
                // The host gets the tab key and the finished URL. The ad is then shown only on
                // walkthrough articles or on URLs containing "/gamedb/", and hidden on every other
                // page.
                pageChangeAction(tabKey, Uri.parse(url))
                tracking.event().trackWalkthroughBalloonLoaded(Uri.parse(url))
                val isArticle = (WalkthroughArticleUrl.factory.isWalkthroughArticleString(url) || url.contains("/gamedb/"))
                if (presenter.isAdEnabled()) {
                    binding.adView.run { if (isArticle) show() else hide() }
                }
                super.onPageFinished(webView, url)
            }

            @Suppress("OverridingDeprecatedMember", "DEPRECATION")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // The legacy callback has no main-frame check, so any error it reports replaces
                // the page with the error panel.
                showReadError(errorCode)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failure of the main document shows the error panel. Failed images or
                // scripts go to the superclass and leave the page visible.
                if(request.isForMainFrame) {
                    showReadError(error.errorCode)
                } else {
                    super.onReceivedError(view, request, error)
                }
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(webView: WebView, urlText: String): Boolean {
                Logger2.verbose("### shouldOverrideUrlLoading1 call url:[$urlText] ###")
                // The checks run in a fixed order and the first match decides. Returning false for
                // an AMoAd URL lets the WebView load it in place.
                if (AmoadUrl.isAmoadUrl(urlText)) return false

                //Playストアのリンクは、外部で開く
                if (PlayStoreUrl.isPlayStoreLink(urlText)) {
                    closeAction()
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlText)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    return true
                }

                //ガチャ記録のリンクは、外部ブラウザで開く
                if (GachaRecordUrl.factory.isGachaRecordUrlString(urlText)) {
                    Logger2.verbose("### ガチャ結果記録なので外部ブラウザを起動 ###")
                    closeAction()
                    // Opens a chooser with an empty title, so the user picks which app handles the
                    // gacha-record link.
                    context.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlText)), "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    return true
                }

                //ガチャ研究所のリンクは、外部ブラウザで開く
                if (GachaLabUrl.factory.isGachaLabUrlString(urlText)) {
                    Logger2.verbose("### ガチャ研究所なので外部ブラウザを起動 ###")
                    closeAction()
                    openUrlInExternalBrowser(Uri.parse(urlText))
                    return true
                }

                //オフィシャルURLの場合はオフィシャルURLによる分岐処理を行う
                if (OfficialWebPageUrl.factory.isOfficialUrlString(urlText)) {

                    //Intentスキームの場合は外部アプリを起動する
                    if (Uri.parse(urlText).scheme == "intent") {
                        closeAction()
                        startIntentUrl(urlText)
                        return true
                    }

                    // Other official URLs follow whatever TimingWebViewClient decides.
                    return super.shouldOverrideUrlLoading(webView, urlText)

                } else {
                    //外部リンクの場合は外部ブラウザで開く
                    closeAction()
                    // Any URL that fails the official-URL check leaves the balloon and opens in an
                    // external browser.
                    openUrlInExternalBrowser(Uri.parse(urlText))
                    return true
                }
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // The spinner stops once progress reaches 70, which can be before onPageFinished
                // fires.
                if (newProgress >= 70) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        }

        // SwipeRefresh
        binding.swipeRefreshLayout.setOnRefreshListener(::onRefreshWebView)

        // 「再読み込みボタン」
        binding.includeReadErrorLayout.readMoreButton.setOnClickListener(::onRetryClicked)

        // WEB表示 初期化
        val url = initUrl.toString()
        if (presenter.isLoggedIn()) {
            // Only when a user is logged in does the first load send the authorization header map
            // from the presenter.
            binding.webView.loadUrl(url, presenter.authorizationHeaders)
        } else {
            binding.webView.loadUrl(url)
        }

    }

    /**
     * 更新
     */
    private fun onRefreshWebView() {
        binding.webView.reload()
    }

    /**
     * 再読み込み
     */
    private fun onRetryClicked(view: View) {
        // The spinner is set here by hand because the pull gesture, which would normally set it,
        // is disabled.
        binding.swipeRefreshLayout.isRefreshing = true
        binding.webView.reload()
    }

    /**
     * エラー画面を表示
     */
    private fun showReadError(errorCode: Int) {
        // For example, ERROR_TIMEOUT shows the timeout message with the retry button. Any code
        // other than timeout or host lookup falls to the server-error text, and the retry button
        // is hidden.
        val errorMessageId = getErrorMessageId(errorCode)
        binding.includeReadErrorLayout.errorMessage.setText(errorMessageId)
        binding.includeReadErrorLayout.readMoreButton.setVisible(errorMessageId != R.string.ad_web_view_server_error)
        binding.includeReadErrorLayout.readErrorParentsLayout.setVisible(true)
        binding.webView.setVisible(false)
    }

    /**
     * 外部ブラウザで開く
     */
    private fun openUrlInExternalBrowser(uri: Uri) {
        // The lambda receives the intent that BrowserLauncher prepares, adds
        // FLAG_ACTIVITY_NEW_TASK and starts it from the stored context.
        BrowserLauncher.openUrl(context, uri) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }

    /**
     * Intentスキームの場合はIntentパースして外部アプリの起動を試みる。
     *
     * @param urlText URL
     */
    private fun startIntentUrl(urlText: String): Boolean {
        return try {
            // The intent is marked BROWSABLE and its component and selector are cleared. It can
            // then reach only an activity that matches it by action, data and category. If no
            // activity matches, the result is false.
            val intent = Intent.parseUri(urlText, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * エラーコードからエラーメッセージを取得
     */
    private fun getErrorMessageId(code: Int): Int {
        // Only timeout and DNS lookup failures get their own messages.
        return when (code) {
            WebViewClient.ERROR_TIMEOUT -> R.string.ad_web_view_timeout_error
            WebViewClient.ERROR_HOST_LOOKUP -> R.string.ad_web_view_dns_error
            else -> R.string.ad_web_view_server_error
        }
    }

    /**
     * エラー画面を非表示
     */
    private fun hideReadErrorLayout() {
        binding.includeReadErrorLayout.readErrorParentsLayout.setVisible(false)
        binding.webView.setVisible(true)
    }

    /**
     * クリック
     */
    private fun setupClickListeners() {
        binding.frameTwo.setOnClickListener(::onGoBackClicked)
        binding.frameThree.setOnClickListener(::onGoForwardClicked)
        binding.frameSix.setOnClickListener(::onReloadClicked)
        binding.frameFive.setOnClickListener(::onOpenArticleClicked)
        binding.frameFour.setOnClickListener(::onReturnToAppClicked)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Landscape hides the bottom toolbar and portrait shows it. Any other orientation value
        // leaves the toolbar unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> binding.bottomToolbar.hide()
            Configuration.ORIENTATION_PORTRAIT -> binding.bottomToolbar.show()
        }
    }

    /**
     * Resumes the WebView and the ad when the balloon becomes visible. Each call also shifts the
     * scroll offset by one pixel.
     */
    override fun show() {
        binding.run {
            webView.onResume()
            if (presenter.isAdEnabled()) {
                binding.adView.resume()
            }
            webView.scrollY += 1
        }
    }

    /**
     * Pauses the WebView and the ad while the balloon is hidden; show undoes both.
     */
    override fun hide() {
        binding.webView.onPause()
        if (presenter.isAdEnabled()) {
            binding.adView.pause()
        }
    }

    /**
     * Loading stops and the chrome client is cleared before the WebView is destroyed, so progress
     * callbacks no longer reach the swipe layout. The ad view is destroyed after that.
     */
    override fun destroy() {
        binding.webView.run {
            stopLoading()
            webChromeClient = null
            destroy()
        }
        if (presenter.isAdEnabled()) {
            binding.adView.destroy()
        }
    }

}
