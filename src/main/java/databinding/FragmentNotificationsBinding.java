/*
 * Abstract data-binding base exposing a Toolbar, a RoundTabLayout and a ViewPager2 of one layout
 * as public final fields, supplied by a subclass through the protected constructor.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout;

/**
 * Binding of the notifications tab: the toolbar, the round tab layout of the categories and their pager.
 */
public abstract class FragmentNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  protected FragmentNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, RoundTabLayout tabLayout, ViewPager2 viewPager) {
    // Passes component, root and local field count to ViewDataBinding before the three views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
