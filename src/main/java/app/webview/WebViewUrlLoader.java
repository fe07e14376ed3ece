/*
 * Runnable that loads a fixed URL into a given WebView when run, so the load can be posted to the
 * view's thread.
 */
package app.webview;

import android.webkit.WebView;

class WebViewUrlLoader implements Runnable {
    final WebView view;
    final String url;

    WebViewUrlLoader(FileIoCallback callback, WebView _webview, String _url) {
        view = _webview;
        url = _url;
    }

    @Override
    public void run() {
        view.loadUrl(url);
    }
}
