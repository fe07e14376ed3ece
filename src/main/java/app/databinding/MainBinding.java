package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of the news list opened from the widget: toolbar, list in its refresh layout, and a stub for the error state.
 */
public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewStubProxy errorViewContainer;

  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, SwipeRefreshLayout swipeRefreshView, RecyclerView recyclerView, ViewStubProxy errorViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.swipeRefreshView = swipeRefreshView;
    this.recyclerView = recyclerView;
    this.errorViewContainer = errorViewContainer;
  }
}
