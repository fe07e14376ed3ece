/*
 * Holds the views of a refreshable list screen for its subclasses: the swipe refresh layout, the
 * recycler view, an error view and its action button. Subclasses find these views and pass them to
 * the protected constructor. It stores them in public final fields and hands the component, root
 * and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A refreshable list with an error view and its retry button.
 */
public abstract class SwipeListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout errorView;

  @NonNull
  public final android.widget.Button actionButton;

  protected SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.LinearLayout errorView,
      android.widget.Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.errorView = errorView;
    this.actionButton = actionButton;
  }
}
