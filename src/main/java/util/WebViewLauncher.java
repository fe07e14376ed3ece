package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens a clicked link inside the app: a full-screen dialog over the activity with a WebView that
 * keeps following the page's links.
 */
public class WebViewLauncher {

    public static boolean isActivity(Context context) {
        return context instanceof Activity;
    }

    public static void openInWebView(Context context, String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        dialog.setContentView(webView);
        webView.loadUrl(url);
        dialog.show();
    }
}
