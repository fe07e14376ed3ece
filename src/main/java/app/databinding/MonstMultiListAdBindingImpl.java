/*
 * Concrete binding whose only view is the root frame, which it passes to its base class as slot 0.
 * With no ids to map and no variables, its only work is the dirty-flag cycle: all bits set in the
 * constructor, 0x1 after invalidateAll, and 0 once the scheduled executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout monst_multi_list_ad; the root is slot 0 and the views with ids follow.
 */
public class MonstMultiListAdBindingImpl extends databinding.MonstMultiListAdBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Left empty: no view besides the root has an id to map.
    sViewsWithIds = new SparseIntArray();

  }
  private long mDirtyFlags;

  public MonstMultiListAdBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // One slot is enough because only the root is bound.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private MonstMultiListAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root found by its tag, so the base's frame field holds the view the binding
    // was built on.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
    // Every bit set until invalidateAll below lowers it to 0x1.
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports any id as set without storing anything.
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
      // Stays true until executeBindings clears the flag after the latest invalidateAll.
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
