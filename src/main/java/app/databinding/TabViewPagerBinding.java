/*
 * Holds typed references to a tabbed screen: an app bar with a toolbar, a tab strip area, a view
 * pager, a loading area with a progress bar and an icon, and a frame container. Static inflate
 * methods build the layout and return its binding. The three-argument form supplies the default
 * binding component and calls the four-argument form, which inflates the layout resource through
 * ViewDataBinding.inflateInternal. The constructor only stores the views a subclass passes in, in
 * an argument order that differs from the field order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

@SuppressWarnings("unused")
public abstract class TabViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout tabContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Nine views follow localFieldCount, and each is stored unchanged in its like-named field.
   */
  protected TabViewPagerBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
      , AppBarLayout appBar, RelativeLayout tabContainer, LinearLayout loadingContainer, FrameLayout frameContainer, ProgressBar progressBar, AppCompatImageView iconView, TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager
      ) {
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.frameContainer = frameContainer;
    this.toolbar = toolbar;
    this.iconView = iconView;
    this.loadingContainer = loadingContainer;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.tabContainer = tabContainer;
    this.progressBar = progressBar;
  }

  @NonNull
  public static TabViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Returns the binding for this layout's root. With attachToRoot true and a non-null root, the
    // inflated views are also added to that parent.
    return ViewDataBinding
        .<TabViewPagerBinding>inflateInternal(inflater, 2131558727, root, attachToRoot, bindingComponent);
  }
}
