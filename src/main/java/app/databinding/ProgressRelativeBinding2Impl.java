/*
 * Binds the footer layout, which has no variables. mapBindings fills two slots, and the
 * constructor passes the root RelativeLayout and the ProgressBar to the superclass, tags the root
 * and requests one rebind. invalidateAll sets mDirtyFlags, hasPendingBindings reads it and
 * executeBindings zeroes it, all under the object's lock. The rebind sets no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout list_item_detail_footer (the row that loads newer comments under a post); the root is slot 0 and
 * its progress bar slot 1.
 */
public class ProgressRelativeBinding2Impl extends ProgressRelativeBinding2 {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_bar, 1);
  }
  private long mDirtyFlags;

  public ProgressRelativeBinding2Impl(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  /**
   * The casts rely on slot 0 being the root and slot 1 the progress_bar view. If the root is not a
   * RelativeLayout, construction fails here with ClassCastException.
   */
  private ProgressRelativeBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.ProgressBar) bindings[1]
        );
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is accepted and reported as set; the value is not stored.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
