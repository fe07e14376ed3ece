/*
 * Exposes five views of one layout as public final fields for the code that configures the
 * toolbar, tabs and pager. A concrete subclass supplies each view once through the protected
 * constructor, and this class adds no binding logic.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the game-review tab: app bar with toolbar and platform tabs, a coloured divider and the page pager.
 */
public abstract class AppBarTabBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  protected AppBarTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      androidx.appcompat.widget.Toolbar toolbar,
      com.google.android.material.tabs.TabLayout tabLayout,
      android.view.View divider,
      androidx.viewpager2.widget.ViewPager2 pager) {
    // These assignments are the only writes, so the references stay fixed for the life of the
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.divider = divider;
    this.pager = pager;
  }
}
