/*
 * Base binding that keeps three views of a layout (a progress-panel binding, a swipe-refresh
 * layout and a web view), each set once by a subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A web view in a refresh layout, with the read-error panel included beside it.
 */
public abstract class WebRefreshBinding extends ViewDataBinding {
  @NonNull
  public final ProgressPanelBinding progressPanel;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView webView;

  protected WebRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressPanelBinding progressPanel, SwipeRefreshLayout swipeRefreshLayout, WebView webView) {
    // ViewDataBinding takes the binding component, root and local field count first; the view
    // arguments are then stored as the final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressPanel = progressPanel;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }
}
