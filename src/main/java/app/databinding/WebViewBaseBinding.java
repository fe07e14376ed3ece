/*
 * Abstract base holding an included ProgressPanelBinding, a SwipeRefreshLayout and a WebView, each
 * assigned once after the ViewDataBinding constructor runs. Subclasses pass these in from their
 * mapped view arrays and forward binding work to the include.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class WebViewBaseBinding extends ViewDataBinding {
  @NonNull
  public final ProgressPanelBinding readErrorInclude;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WebView webView;

  protected WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressPanelBinding readErrorInclude, SwipeRefreshLayout swipeRefresh, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.readErrorInclude = readErrorInclude;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }
}
