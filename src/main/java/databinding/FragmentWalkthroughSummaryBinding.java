/*
 * Abstract data-binding base exposing a SwipeRefreshLayout and a RecyclerView as public final
 * fields, which a subclass supplies through the protected constructor.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the walkthrough summary page: a refreshable list.
 */
public abstract class FragmentWalkthroughSummaryBinding extends ViewDataBinding {
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerList;

  protected FragmentWalkthroughSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerList) {
    // ViewDataBinding receives component, root and local field count first; then both views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerList = recyclerList;
  }
}
