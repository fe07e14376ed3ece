/*
 * Holds the views of a refreshable web page: an included error-panel binding, a SwipeRefreshLayout
 * and a NestedScrollingWebView, passed in by a subclass through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SwipeWebViewBinding extends ViewDataBinding {
    @NonNull
    public final app.databinding.ProgressPanelBinding readError;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final jp.veldalix.gamewith.presentation.view.webview.NestedScrollingWebView webView;
    protected SwipeWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.databinding.ProgressPanelBinding readError
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , jp.veldalix.gamewith.presentation.view.webview.NestedScrollingWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // readError is a nested binding rather than a view; the panel's own views are reached
        // through it.
        this.readError = readError;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }
}
