/*
 * Abstract holder for the profile layout's toolbar, refresh layout, web view and the
 * ProgressPanelBinding of the read-error panel; inflate builds the concrete binding through
 * DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of the profile tab: the toolbar, the web view in its refresh layout and the read-error panel.
 */
public abstract class WebContentBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressPanelBinding readErrorLayout;

  /**
   * The error panel arrives as a nested binding rather than a view, so its own views are reached
   * through readErrorLayout.
   */
  protected WebContentBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, SwipeRefreshLayout swipeRefreshLayout, WebView webView, ProgressPanelBinding readErrorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
    this.readErrorLayout = readErrorLayout;
  }

  @NonNull
  public static WebContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates profile, asks the mapper for its binding class and attaches the
    // view to root when attachToRoot is true; the result is cast to WebContentBinding on return.
    return DataBindingUtil.inflate(inflater, jp.veldalix.gamewith.R.layout.profile, root, attachToRoot);
  }
}
