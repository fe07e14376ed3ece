/*
 * Keeps the progress bar, the RecyclerView and the CustomSwipeRefreshLayout as public final
 * fields. A subclass that has found the views sets each one once through the protected
 * constructor. No other state is held.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A refreshable list whose root is the refresh layout, with a progress bar for the first load.
 */
public abstract class RefreshBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar recyclerProgress;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final jp.veldalix.gamewith.presentation.view.CustomSwipeRefreshLayout refresher;

  /**
   * Arguments are stored in the order given, so a subclass must pass the progress bar first, then
   * the list, then the refresher.
   */
  protected RefreshBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ProgressBar recyclerProgress,
      androidx.recyclerview.widget.RecyclerView list,
      jp.veldalix.gamewith.presentation.view.CustomSwipeRefreshLayout refresher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerProgress = recyclerProgress;
    this.list = list;
    this.refresher = refresher;
  }
}
