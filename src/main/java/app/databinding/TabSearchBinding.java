/*
 * Declares the views of a layout with an app bar, a toolbar, a search view, a RoundTabLayout and a
 * ViewPager2 as public final fields so callers reach them directly. TabSearchBindingImpl finds the
 * views and passes them to the protected constructor, which stores each one as given.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout;

public abstract class TabSearchBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final SearchView searchView;

  public final RoundTabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager2 viewPager;

  protected TabSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, SearchView searchView, RoundTabLayout tabLayout, Toolbar toolbar,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
