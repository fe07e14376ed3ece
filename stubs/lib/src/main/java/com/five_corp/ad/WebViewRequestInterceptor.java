// stand-in for the Five SDK (com.five_corp.ad.WebViewRequestInterceptor): answers a web view's request, or null to
// let it load normally.
package com.five_corp.ad;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewRequestInterceptor {
    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
}
