/*
 * Builds WebViews set up for ad content: JavaScript and DOM storage on, file and content access
 * off, zoom and scrollbars off, transparent background, media playback without a user gesture, and
 * the supplied chrome and view clients attached. The debug flag comes from DebugMode unless it is
 * passed in, and it decides whether web contents debugging is switched on when a view is created.
 */
package jp.lorlevik.fluctsdk.banner.internal;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewFactory {
    private final Context context;
    private final WebChromeClient chromeClient;
    private final WebViewClient webViewClient;
    private final boolean debug;
    private final Logger2 logger;

    public WebViewFactory(Context context, WebChromeClient chromeClient, WebViewClient webViewClient, Logger2 logger) {
        this(context, chromeClient, webViewClient, DebugMode.isDebug(), logger);
    }

    public WebViewFactory(Context context, WebChromeClient chromeClient, WebViewClient webViewClient, boolean debug, Logger2 logger) {
        this.context = context;
        this.chromeClient = chromeClient;
        this.webViewClient = webViewClient;
        this.debug = debug;
        this.logger = logger;
    }

    /**
     * Each call builds a new WebView from the stored context, and every view this factory creates
     * shares the same two clients.
     */
    WebView create() {
        WebView webView = new WebView(context);

        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        // file 操作は不可に
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(chromeClient);
        // スクロールバーの制限
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setScrollContainer(false);
        // ズームは不可に
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        // LocalStorage 利用可に
        settings.setDomStorageEnabled(true);
        // 動画自動再生可
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Transparent so that whatever sits behind the WebView shows through areas the page leaves
        // unpainted.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(webViewClient);

        if (debug) {
            // This setting is static and applies to every WebView in the process, not just this
            // one; the else branch only logs and leaves any earlier setting in place.
            WebView.setWebContentsDebuggingEnabled(true);
            logger.debug("WebViewFactory", "WebContentsDebugging is enabled.");
        } else {
            logger.debug("WebViewFactory", "WebContentsDebugging is disabled.");
        }
        return webView;
    }
}
