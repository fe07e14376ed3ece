/*
 * Abstract data-binding holder for the saved-articles screen: a subclass passes the toolbar, the
 * tab layout and the view pager to the constructor, which keeps them in final fields for callers
 * to reach.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Saved-articles screen: toolbar, history/bookmark tabs and their pager.
 */
public abstract class ArticleStockBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  protected ArticleStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout tabLayout,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    // The base class gets the binding component, root view and count of observed fields before the
    // views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
