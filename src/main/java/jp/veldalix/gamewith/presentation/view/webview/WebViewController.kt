/*
 * Wraps a WebView so that link routing, load errors, pull-to-refresh and login-driven reloads are
 * handled in one place, while still forwarding callbacks to optional page and chrome clients
 * supplied by the caller. Construction injects the presenter and installs the inner PageClient and
 * ChromeClient, which run this controller's own logic and consult the caller's clients as a
 * fallback or in addition. Link navigations go through handleUrl, which sends recognised URLs to
 * activities, the event bus or an external opener, and returns null to let the caller's client
 * decide. When a Lifecycle is given, ON_CREATE subscribes to reload-tab events and ON_DESTROY
 * drops that subscription and any pending state restore.
 */
package jp.veldalix.gamewith.presentation.view.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import logging.CrashlyticsLogger

import java.net.URISyntaxException

import javax.inject.Inject

import jp.veldalix.gamewith.GameWithApplication
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.url.ExcludedUrlMatcher
import jp.veldalix.gamewith.domain.model.url.ViewIntentUrlMatcher
import jp.veldalix.gamewith.domain.model.url.webpage.CommunityGameUrl
import jp.veldalix.gamewith.domain.model.url.webpage.ExternalDomainMatcher
import jp.veldalix.gamewith.domain.model.url.webpage.LinkTargetMatcher
import jp.veldalix.gamewith.domain.model.url.webpage.PushUrlMatcher
import jp.veldalix.gamewith.domain.model.url.webpage.UnhandledUrlMatcher
import jp.veldalix.gamewith.domain.model.url.webpage.WalkthroughArticleUrl
import jp.veldalix.gamewith.internal.browser.UrlOpener
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.internal.extensions.android.view.setVisible
import jp.veldalix.gamewith.internal.extensions.android.webkit.configureWebView
import jp.veldalix.gamewith.internal.extensions.android.webkit.restoreStateEx
import jp.veldalix.gamewith.internal.extensions.android.webkit.saveStateEx
import jp.veldalix.gamewith.legacy.common.PostDetailPushParser
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ReloadTabEvent
import jp.veldalix.gamewith.presentation.screen.community.detail.CommunityDummyActivity
import jp.veldalix.gamewith.presentation.screen.firstview.FirstViewActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * When useClientOverride is true, handleUrl is never consulted and link decisions belong entirely
 * to pageClient.
 */
class WebViewController(
  private val webView: WebView,
  private val pageClient: WebViewClient? = null,
  private val chromeClient: WebChromeClient? = null,
  private val refreshLayout: SwipeRefreshLayout? = null,
  private val refreshListener: SwipeRefreshLayout.OnRefreshListener? = null,
  private val errorView: View? = null,
  private val reloadButton: View? = null,
  private val statusText: TextView? = null,
  private val reloadClickListener: View.OnClickListener? = null,
  private val loginStateListener: OnLoginStateChangedListener? = null,
  private val lifecycle: Lifecycle? = null,
  private val useClientOverride: Boolean = false
) : LifecycleObserver {

  @Inject
  lateinit var presenter: WebViewPresenter

  interface OnLoginStateChangedListener {
    fun onLoginStateChanged()
  }

  /**
   * Set only by loadUrl, not by in-page navigation, so a login-change reload returns to the last
   * URL loaded through this controller.
   */
  private var currentUrl: String? = null

  init {
    (webView.context.applicationContext as GameWithApplication).appComponent().inject(this)
    setupWebView()
    bindRefresh()
    bindRetryButton()
    registerLifecycle()
  }

  private fun setupWebView() {

    webView.configureWebView()
    // The caller's clients are never installed on the WebView directly; they are reached only
    // through these wrappers.
    webView.webViewClient = PageClient()
    webView.webChromeClient = ChromeClient()
  }

  private fun bindRefresh() {
    // A caller-supplied listener replaces the default plain reload rather than running alongside
    // it.
    refreshLayout?.setOnRefreshListener(refreshListener ?: RefreshListener())
  }

  private fun bindRetryButton() {
    reloadButton?.setOnClickListener(reloadClickListener ?: ReloadClickListener())
  }

  private fun registerLifecycle() {
    lifecycle?.addObserver(this)
  }

  // true/false: 処理済み、null: 外部のWebViewClientに判定を委ねる
  private fun handleUrl(url: String): Boolean? {

    // Returning true cancels the navigation outright, without asking pageClient.
    if (url.isEmpty()) return true

    Logger2.verbose("### shouldOverrideUrlLoading call url:$url ###")

    // webview類取得
    val webView = webView
    val context = webView.context

    // 例外URL判別
    if (ExcludedUrlMatcher.matches(url)) {
      // False makes the WebView load the URL itself, skipping every later rule and the caller's
      // client.
      return false
    }

    // Intent処理
    if (ViewIntentUrlMatcher.matches(url)) {
      try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
      } catch (e: ActivityNotFoundException) {
        // A missing handler is only logged; the method still returns true, so the WebView does not
        // try the URL either.
        CrashlyticsLogger.logException(e)
      }

      return true
    }

    // プッシュURL判別
    // ログインしていないときは処理しない
    if (presenter.isLoggedIn) {
      // プッシュURL判別
      if (PushUrlMatcher.matches(url)) {
        // プッシュチェック処理を開始しイベントバスにイベントを通知します。
        val pushEntity = PostDetailPushParser.fromUrl(url)
        // Push and community URLs are only routed this way while logged in; otherwise they fall
        // through to the generic rules below.
        Bus.post(pushEntity)

        return true
      }

      // コミュニティURL判別
      val communityUrl = CommunityGameUrl.createIfCommunityGameString(url)
      if (communityUrl != null) {
        context.startActivity(CommunityDummyActivity.createIntent(context, communityUrl.gameId))

        return true
      }
    }

    // 設定済みURL判別
    if (LinkTargetMatcher.matches(url)) {
      UrlOpener.open(context, url)
      return true
    }

    // Both checks must pass before the URL is handed to UrlOpener instead of the WebView.
    if (url.contains("xn--eckwa2aa3a9c8j8bve9d") && ExternalDomainMatcher.matches(url)) {
      UrlOpener.open(context, url)
      return true
    }

    val uri = Uri.parse(url)

    // intentスキーマ対応
    if (uri.scheme == "intent") {
      // The result of openIntentUrl is ignored, so intent: URLs are consumed even when parsing
      // fails or no app can take them.
      openIntentUrl(context, url)
      return true
    }

    // 攻略記事関連URLの処理については Android を優先
    val article = WalkthroughArticleUrl.parse(url)
    if (article != null) {
      // 攻略記事を開く
      context.startActivity(FirstViewActivity.create(context, article))

      return true
    }

    // URL判別
    if (!UnhandledUrlMatcher.matches(uri)) {
      UrlOpener.open(context, url)

      return true
    }

    return null
  }

  /**
   * Parses with URI_INTENT_SCHEME, adds CATEGORY_BROWSABLE and clears component and selector, so
   * only activities that match by action, data and category can receive it. It starts the activity
   * only when resolveActivity finds one; a URISyntaxException yields false.
   */
  private fun openIntentUrl(context: Context, url: String): Boolean {
    try {
      val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
      intent.addCategory(Intent.CATEGORY_BROWSABLE)
      intent.component = null
      intent.selector = null
      if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
        context.startActivity(intent)

        return true
      }
    } catch (_: URISyntaxException) {
    }

    return false
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    // Each ReloadTabEvent calls the caller's listener, or else a LoginStateReloader that reloads
    // currentUrl; addToBus ties the disposable to this controller so Bus.unregister(this) in
    // onDestroy disposes it.
    val disposable = Bus.getSubject()
      .ofType(ReloadTabEvent::class.java)
      .subscribe { _ ->
        (loginStateListener ?: LoginStateReloader()).onLoginStateChanged()
      }
    disposable.addToBus(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    Bus.unregister(this)
    // Cancelling keeps a restore still queued on the main thread from touching the WebView after
    // its owner is destroyed.
    restoreJob?.cancel()
  }

  fun saveState(outState: Bundle?) {
    webView.saveStateEx(outState)
  }

  private var restoreJob: Job? = null

  fun restoreState(inState: Bundle) {
    // Only the most recent bundle is applied; an earlier restore still pending is cancelled first.
    restoreJob?.cancel()
    restoreJob = GlobalScope.launch(Dispatchers.Main) { webView.restoreStateEx(inState) }
  }

  fun loadUrl(url: String) {
    currentUrl = url
    // The auth headers are passed only with this request, so the header choice follows the login
    // state at the time of each call.
    if (presenter.isLoggedIn) {
      Logger2.verbose("### webView load url with auth header: $url")
      webView.loadUrl(url, presenter.authHeaders)
    } else {
      Logger2.verbose("### webView load url: $url")
      webView.loadUrl(url)
    }
  }

  fun loadUri(uri: Uri) {
    loadUrl(uri.toString())
  }

  /**
   * Maps a WebView error code to a message resource; for example ERROR_TIMEOUT gives
   * ErrorConnectMessage, while any unlisted code gives DefaultErrorMessage.
   */
  private fun errorMessageFor(errorCode: Int): Int {
    return when (errorCode) {
      WebViewClient.ERROR_HOST_LOOKUP -> R.string.ErrorHostLookupMessage
      WebViewClient.ERROR_TIMEOUT -> R.string.ErrorConnectMessage
      else -> R.string.DefaultErrorMessage
    }
  }

  private fun showError(errorCode: Int) {
    val msgResourceId = errorMessageFor(errorCode)
    statusText?.setText(msgResourceId)

    // The retry button appears only for host-lookup and timeout errors, the two codes with a
    // specific message.
    reloadButton?.setVisible(msgResourceId != R.string.DefaultErrorMessage)
    errorView?.setVisible(true)
    webView.setVisible(false)
  }

  private fun showWebView() {
    errorView?.setVisible(false)
    webView.setVisible(true)
  }

  private inner class PageClient : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {

      // The base WebViewClient returns null here, so pageClient's response is used; null from both
      // lets the WebView fetch normally.
      return super.shouldInterceptRequest(view, request) ?: pageClient?.shouldInterceptRequest(view, request)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {

      Logger2.verbose("### onReceivedError call errorCode:[$errorCode] ###")
      pageClient?.onReceivedError(view, errorCode, description, failingUrl)
      // This older callback shows the error view for every error it reports, with no main-frame
      // check.
      showError(errorCode)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
      // Only main-frame failures replace the page with the error view; subresource errors go to
      // super and are not forwarded to pageClient.
      if (request.isForMainFrame) {
        val errorCode = error.errorCode

        Logger2.verbose("### onReceivedError call errorCode:[$errorCode] ###")
        pageClient?.onReceivedError(view, request, error)
        showError(errorCode)
      } else {
        super.onReceivedError(view, request, error)
      }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      // A missing pageClient yields false, meaning the WebView loads the URL itself.
      return if (useClientOverride)
        pageClient?.shouldOverrideUrlLoading(view, url) ?: false
      else
        handleUrl(url) ?: pageClient?.shouldOverrideUrlLoading(view, url) ?: false
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
      return if (useClientOverride)
        pageClient?.shouldOverrideUrlLoading(view, request) ?: false
      else
        handleUrl(request.url.toString()) ?: pageClient?.shouldOverrideUrlLoading(view, request) ?: false
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
      Logger2.verbose("### onReceivedSslError: $error ###")

      // Without a pageClient the load is cancelled on any SSL error; with one, its decision on the
      // handler applies.
      pageClient?.onReceivedSslError(view, handler, error) ?: handler.cancel()
    }

    override fun onLoadResource(view: WebView, url: String) {
      super.onLoadResource(view, url)
      pageClient?.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
      Logger2.verbose("### onPageFinished call url:[${url}] ###")

      pageClient?.onPageFinished(view, url)
      super.onPageFinished(view, url)

      // Stops the refresh spinner started in onPageStarted or by the retry button.
      refreshLayout?.isRefreshing = false
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
      pageClient?.onPageStarted(view, url, favicon)
      super.onPageStarted(view, url, favicon)

      // Every page start, including reloads, shows the spinner.
      refreshLayout?.isRefreshing = true

      // 新規ページ読み込み時にWebViewを表示 (読み込み失敗時にエラー表示されていた場合に、再度リロードされたとき)
      showWebView()
    }
  }

  private inner class ChromeClient : WebChromeClient() {
    override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult?): Boolean {
      // The base onJsAlert returns false, so the result comes from chromeClient; with no
      // chromeClient it is false and the WebView shows its default dialog.
      return super.onJsAlert(view, url, message, result) || chromeClient?.onJsAlert(view, url, message, result) ?: false
    }

    override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult?): Boolean {
      return super.onJsConfirm(view, url, message, result) || chromeClient?.onJsConfirm(view, url, message, result)
          ?: false
    }

    override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?,
                            result: JsPromptResult?): Boolean {
      return super.onJsPrompt(view, url, message, defaultValue, result) ||
          chromeClient?.onJsPrompt(view, url, message, defaultValue, result) ?: false
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
      return super.onConsoleMessage(consoleMessage) || chromeClient?.onConsoleMessage(consoleMessage) ?: false
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
      super.onProgressChanged(view, newProgress)

      chromeClient?.onProgressChanged(view, newProgress)
    }
  }

  private inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
      // リロードを開始します。
      webView.reload()
    }
  }

  private inner class ReloadClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
      // The spinner is shown at once from the button press, before onPageStarted sets it again.
      refreshLayout?.isRefreshing = true

      // リロードを開始します。
      webView.reload()
    }
  }

  private inner class LoginStateReloader : OnLoginStateChangedListener {
    override fun onLoginStateChanged() {
      // 現在のURLをリロードします
      currentUrl?.let {
        // Reloading through loadUrl rather than webView.reload re-evaluates isLoggedIn, so auth
        // headers are added or dropped to match the new login state.
        loadUrl(it)
      }
    }
  }
}
