/*
 * Same shape as WebRefreshBinding, with the view types written with full package names: a subclass
 * constructor hands up the progress-panel binding, refresh layout and web view, which stay fixed
 * for the life of the binding.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A web view in a refresh layout with the read-error panel.
 */
public abstract class WebRefreshPanelBinding extends ViewDataBinding {
  @NonNull
  public final app.databinding.ProgressPanelBinding progressPanel;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final android.webkit.WebView webView;

  protected WebRefreshPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      app.databinding.ProgressPanelBinding progressPanel,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      android.webkit.WebView webView) {
    // ViewDataBinding handles the root, binding component and local field count before the views
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressPanel = progressPanel;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }
}
