/*
 * Holds final references to the tab-pager screen's views, set once by the protected constructor
 * from views a subclass found in its layout, so screen code reaches them without lookups.
 * WalkthroughGameBindingImpl supplies them from walkthrough_game.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the walkthrough tab: toolbar with the game icon, the page tabs and pager, the progress frame and the two coach-mark layers.
 */
public abstract class TabPagerBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageView navigationIcon;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout tabLayout;

  /**
   * A ViewPager2, so adapters and page callbacks must use the androidx.viewpager2 API rather than
   * the older ViewPager one.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final android.widget.FrameLayout frame;

  @NonNull
  public final android.widget.FrameLayout onBoardingLayout;

  @NonNull
  public final android.widget.ImageView actionIconTwo;

  @NonNull
  public final android.widget.FrameLayout drawerOnBoardingLayout;

  @NonNull
  public final android.widget.ImageView icon;

  /**
   * Parameters come in field order; views of the same type, such as the three FrameLayouts or the
   * three ImageViews, can be swapped without a compile error, so a subclass must match each one by
   * hand.
   */
  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBar,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.ImageView navigationIcon,
      android.widget.TextView subtitle,
      jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout tabLayout,
      androidx.viewpager2.widget.ViewPager2 viewPager,
      android.widget.FrameLayout frame,
      android.widget.FrameLayout onBoardingLayout,
      android.widget.ImageView actionIconTwo,
      android.widget.FrameLayout drawerOnBoardingLayout,
      android.widget.ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.navigationIcon = navigationIcon;
    this.subtitle = subtitle;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.frame = frame;
    this.onBoardingLayout = onBoardingLayout;
    this.actionIconTwo = actionIconTwo;
    this.drawerOnBoardingLayout = drawerOnBoardingLayout;
    this.icon = icon;
  }
}
