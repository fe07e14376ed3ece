/*
 * Declares the views of a layout with an app bar, a toolbar, a search view and a RecyclerView,
 * plus a nested ProgressPanelBinding for an included layout. These are public final fields that
 * the protected constructor stores once.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class RecyclerSearchBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  /**
   * A binding rather than a view, unlike the other fields.
   */
  public final ProgressPanelBinding toolbarInclude;

  public final RecyclerView recyclerView;

  public final SearchView searchView;

  public final Toolbar toolbar;

  protected RecyclerSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ProgressPanelBinding toolbarInclude, RecyclerView recyclerView,
      SearchView searchView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.toolbarInclude = toolbarInclude;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }
}
