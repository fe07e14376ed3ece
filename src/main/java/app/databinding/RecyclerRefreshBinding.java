/*
 * Holds typed references to a pull-to-refresh list layout: the swipe-refresh container, its list,
 * and the child binding of an included panel layout. The class only stores what a subclass
 * constructor supplies.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

@SuppressWarnings("unused")
public abstract class RecyclerRefreshBinding extends ViewDataBinding {

  /**
   * A child binding, not a view; its own fields reach the included panel's views.
   */
  @NonNull
  public final ProgressPanelBinding readErrorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  protected RecyclerRefreshBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, ProgressPanelBinding readErrorLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(bindingComponent, root, localFieldCount);
    this.readErrorLayout = readErrorLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }
}
