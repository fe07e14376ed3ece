/*
 * Stores, for subclasses, the toolbar, a swipe refresh layout around the content and a nested
 * MonstRecruitLockBinding for the lock panel. Subclasses resolve these views and the nested
 * binding and pass them through the protected constructor. That constructor hands the component,
 * root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Recruitment opened from LINE: toolbar, a refresh layout around the content and the open-recruit panel.
 */
public abstract class SwipeToolbarBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final app.databinding.MonstRecruitLockBinding multiRecruitLockView;

  protected SwipeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      app.databinding.MonstRecruitLockBinding multiRecruitLockView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.multiRecruitLockView = multiRecruitLockView;
  }
}
