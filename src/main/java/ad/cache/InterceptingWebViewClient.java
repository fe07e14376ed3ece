/*
 * Sends a web view's resource requests by URL string to a WebViewRequestInterceptor. A non-null
 * response from it is served, while a null response, or any throwable (which is reported first),
 * falls back to the default WebViewClient handling.
 */
package ad.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.five_corp.ad.WebViewRequestInterceptor;

public class InterceptingWebViewClient
extends WebViewClient {
    public final WebViewRequestInterceptor interceptor;

    public InterceptingWebViewClient(AdWebViewManager manager, WebViewRequestInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            WebResourceResponse response = this.interceptor.shouldInterceptRequest(view, url);
            if (response != null) {
                return response;
            }
            // A null from the interceptor leaves the request to the default handling.
            return super.shouldInterceptRequest(view, url);
        }
        catch (Throwable e) {
            ErrorReporter.reportThrowable(e);
            return super.shouldInterceptRequest(view, url);
        }
    }
}
