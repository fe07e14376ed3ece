/*
 * Declares a layout's ProgressBar and CustomSwipeRefreshLayout as public final fields, assigned
 * once by the protected constructor after the base ViewDataBinding receives the component, root
 * and local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.presentation.view.CustomSwipeRefreshLayout;

public abstract class SwipeRefreshBinding extends ViewDataBinding {
  public final ProgressBar progressBar;

  public final CustomSwipeRefreshLayout swipeRefresh;

  protected SwipeRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, CustomSwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
  }
}
