/*
 * Holds the views of the web refresh layout as final fields, set once by the subclass's
 * constructor: the swipe-to-refresh container, the web view inside it, and the binding of the
 * included read-error panel.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A web view in a refresh layout with the read-error panel.
 */
public abstract class WebRefreshBinding extends ViewDataBinding {
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final android.webkit.WebView webView;

  /**
   * This is a nested binding, not a view; its own fields reach the panel's views.
   */
  @NonNull
  public final app.databinding.ProgressPanelBinding readErrorLayout;

  protected WebRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      android.webkit.WebView webView,
      app.databinding.ProgressPanelBinding readErrorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
    this.readErrorLayout = readErrorLayout;
  }
}
