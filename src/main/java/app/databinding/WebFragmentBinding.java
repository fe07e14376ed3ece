package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of the SNS notifications page: the web view in its refresh layout, the empty panel and the read-error panel.
 */
public abstract class WebFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ProgressPanelBinding errorLayout;

  protected WebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout swipeRefreshLayout, WebView webView, LinearLayout emptyLayout, ProgressPanelBinding errorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
  }
}
