/*
 * Maps the feed layout's progress bar, recycler view and swipe refresh layout, and includes the
 * read-error layout as a nested binding registered with this one. Invalidation, pending checks,
 * lifecycle owner changes and execution all pass on to that nested binding, so the pair acts as
 * one unit. The only state of its own is a dirty flag cleared on each execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import jp.veldalix.gamewith.presentation.view.CustomSwipeRefreshLayout;

/**
 * Binding of the sns_feed layout: its views found by id and its included layouts; it binds no variables.
 */
public class SnsFeedBinding extends CustomSwipeRecyclerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: the root, the included read-error layout at 1 and the three id views at 2 to 4;
    // the include is declared on the root, index 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, new String[] {"include_read_error_layout"}, new int[] {1}, new int[] {jp.veldalix.gamewith.R.layout.include_read_error_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.progress_bar, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.recycler_view, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.swipe_refresh, 4);
  }

  private long mDirtyFlags = -1L;

  public SnsFeedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SnsFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressPanelBinding) bindings[1]
        , (ProgressBar) bindings[2]
        , (RecyclerView) bindings[3]
        , (CustomSwipeRefreshLayout) bindings[4]
        );
    // Makes this binding the container of readError, so the nested binding's rebind requests are
    // routed through this one.
    setContainedBinding(this.readError);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidates the nested binding as well, so its next execution rebinds everything too.
    readError.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if either this flag or the nested binding has work; for example flag 0 with
    // readError still dirty returns true.
    if (readError.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    readError.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Runs the nested binding's pending work after clearing this flag.
    executeBindingsOn(readError);
  }
}
