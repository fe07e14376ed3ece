/*
 * Abstract binding for a screen with a toolbar, a swipe-refresh layout, a web view and a
 * read-error panel kept as its own OfferWallReadErrorBinding; WebViewScreenBinding finds these
 * views and passes them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of the offer_wall screen: toolbar, refresh layout with the web view, and the read-error panel.
 */
public abstract class WebViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final OfferWallReadErrorBinding readErrorLayout;

  protected WebViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, SwipeRefreshLayout refreshLayout, WebView webView, OfferWallReadErrorBinding readErrorLayout) {
    // ViewDataBinding takes the root and field count; the four views are then kept as final
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
    this.readErrorLayout = readErrorLayout;
  }
}
