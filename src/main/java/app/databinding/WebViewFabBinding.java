/*
 * Holds typed references to a web page screen: a nested-scrolling web view inside a swipe-refresh
 * container, two floating action buttons, and the child binding of an included panel layout. The
 * class only stores what a subclass constructor supplies, and takes its arguments in the same
 * order as its fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.veldalix.gamewith.presentation.view.webview.NestedScrollingWebView;

@SuppressWarnings("unused")
public abstract class WebViewFabBinding extends ViewDataBinding {

  /**
   * A child binding rather than a view; its fields give access to the included panel's views.
   */
  @NonNull
  public final ProgressPanelBinding readErrorLayout;

  @NonNull
  public final FloatingActionButton fabTop;

  @NonNull
  public final FloatingActionButton fabBottom;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollingWebView webView;

  protected WebViewFabBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, ProgressPanelBinding readErrorLayout, FloatingActionButton fabTop, FloatingActionButton fabBottom,
                              SwipeRefreshLayout swipeRefresh, NestedScrollingWebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.readErrorLayout = readErrorLayout;
    this.fabTop = fabTop;
    this.fabBottom = fabBottom;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }
}
