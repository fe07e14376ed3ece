/*
 * Abstract base holding three views shared by its subclasses: an included ProgressPanelBinding, a
 * LowSensitivitySwipeRefreshLayout and a WebView. Each is assigned once after the ViewDataBinding
 * constructor runs. Subclasses supply them from their own mapped view arrays.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.presentation.view.LowSensitivitySwipeRefreshLayout;

public abstract class LowSensitivityWebBaseBinding extends ViewDataBinding {
  @NonNull
  public final ProgressPanelBinding readErrorInclude;

  @NonNull
  public final LowSensitivitySwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WebView webView;

  protected LowSensitivityWebBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressPanelBinding readErrorInclude, LowSensitivitySwipeRefreshLayout swipeRefresh,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.readErrorInclude = readErrorInclude;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }
}
