/*
 * Concrete binding for a two-column summary item whose parent class is in package databinding. The
 * constructor maps six slots and passes the thumbnail, title, source icon and source name views up
 * to that parent. Nothing is bound, so construction leaves one pending rebind and executeBindings
 * simply clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout walkthrough_summary_two_column_item; the root is slot 0 and the views with ids follow.
 */
public class ItemWalkthroughSummaryTwoColumnBindingImpl extends databinding.ItemWalkthroughSummaryTwoColumnBinding {

  /**
   * source_layout is mapped to slot 3, yet only slots 1, 2, 4 and 5 reach the parent constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.thumbnail, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.source_layout, 3);
    sViewsWithIds.put(R.id.source_icon, 4);
    sViewsWithIds.put(R.id.source_name, 5);
  }
  private long mDirtyFlags;

  public ItemWalkthroughSummaryTwoColumnBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at 0 and the five ids above at 1 to 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ItemWalkthroughSummaryTwoColumnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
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
      // True from construction until the first executeBindings pass clears the flags.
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
