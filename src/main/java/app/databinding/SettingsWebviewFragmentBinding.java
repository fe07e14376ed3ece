package app.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of the settings web page: the web view in its refresh layout and the read-error panel.
 */
public abstract class SettingsWebviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressPanelBinding progressPanel;

  protected SettingsWebviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout refreshLayout, WebView webView, ProgressPanelBinding progressPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.webView = webView;
    this.progressPanel = progressPanel;
  }
}
