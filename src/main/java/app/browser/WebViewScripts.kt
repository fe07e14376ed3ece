/*
 * Runs JavaScript in a WebView and exposes Kotlin callbacks to page scripts. Scripts go either
 * through evaluateJavascript, which can return a result, or through loadUrl with a javascript:
 * URL, which returns nothing. The window functions called and the ArticleModal element are
 * expected to come from the loaded page.
 */
package app.browser

import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView

import app.util.pxToDp

import app.webview2.BridgeDefaults
import app.webview2.WebEventBridge

import util.AutoPlayPreference

object WebViewScripts {
    fun addAnalyticsInterface(webView: WebView, jsInterface: WebEventBridge) {
        webView.addJavascriptInterface(jsInterface, "AnalyticsWebInterface")
    }

    fun injectTopPadding(webView: WebView, paddingTop: Int, callback: ((String) -> Unit)?) {
        val context = webView.context

        val script = """
        (function(){
          if (document.body != null) {
            document.body.style.paddingTop = '${context.pxToDp(paddingTop)}px';
            return true;
          } else {
            return false;
          }
        })();
      """

        // The script's result reaches the callback as the text "true" or "false", where false
        // means the body did not exist yet.
        val scriptCallBack = if (callback == null) {
            null
        } else {
            ValueCallback<String> { callback.invoke(it) }
        }

        webView.evaluateJavascript(script, scriptCallBack)
    }

    fun addVideoIdInterface(webView: WebView, videoIdCallback: (videoId: String) -> Unit) {
        webView.addJavascriptInterface(VideoIdJsInterface(videoIdCallback), "YoutubeWebInterface")
    }

    fun autoPlaySearchGameMovie(webView: WebView) {
        webView.loadUrl("javascript:window.autoPlaySearchGameMovie();")
    }

    fun playSliderGamelistVideo(webView: WebView) {
        val context = webView.context
        // The preference decides which of the two page functions starts the slider video.
        if (AutoPlayPreference.isAutoPlayEnabled(context)) {
            webView.loadUrl("javascript:window.playSliderGamelistVideoAutomatically();")
        } else {
            webView.loadUrl("javascript:window.playSliderGamelistVideoManually();")
        }
    }

    /**
     * Watches style changes on the modal; each time it is shown, the page scrolls down to at least
     * the body's top padding (a paddingTop of "56px" parses to 56), and the modal gets its own top
     * padding.
     */
    fun injectModalPadding(webView: WebView, top: Int = 0) {
        val context = webView.context
        webView.loadUrl(
                """
        javascript:(function() {
          var modal = document.getElementById("ArticleModal");
          if (modal != null) {
            var callback = function() {
              if (modal.style.display != 'none') {
                var topPadding = parseInt(document.body.style.paddingTop);
                if (window.scrollY < topPadding) {
                  window.scrollTo(window.scrollX, topPadding);
                }
                modal.style.paddingTop = '${context.pxToDp(top)}px';
              }
            };
            var options = {
              attributeFilter: ["style"]
            };
            var observer = new MutationObserver(callback);
            observer.observe(modal, options);
          }
        })();
      """.trimIndent()
        )
    }

    fun resetBodyPosition(webView: WebView) {
        val script = """javascript:(function(){
  document.body.style.position = 'static';
})();"""
        webView.loadUrl(script)
    }

    fun extractOgImage(webView: WebView, resultCallback: (String) -> Unit) {
        val script = "document.querySelectorAll(\"meta[property='og:image']\")[0].content"

        // The result arrives JSON-encoded, so a found URL comes wrapped in double quotes.
        webView.evaluateJavascript(script, ValueCallback(resultCallback))
    }

    private class VideoIdJsInterface(private val callback: (videoId: String) -> Unit) : BridgeDefaults() {
        @JavascriptInterface
        fun playVideo(videoId: String) {
            callback.invoke(videoId)
        }
    }
}
