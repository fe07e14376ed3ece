/*
 * Binds the selected-game search list layout. mapBindings walks the root into seven slots using
 * the six ids listed, and the RecyclerView from slot 3 is passed to the superclass. The root tag
 * is then cleared and replaced by the binding. Finally invalidateAll sets mDirtyFlags and requests
 * a rebind, whose executeBindings just clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout selected_game_seach_list; the root is slot 0 and the views with ids follow.
 */
public class RecyclerLayoutBinding extends databinding.FragmentSelectedGameSearchListBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_frame, 1);
    sViewsWithIds.put(R.id.information_layout, 2);
    sViewsWithIds.put(R.id.first_list, 3);
    sViewsWithIds.put(R.id.search_result, 4);
    sViewsWithIds.put(R.id.empty_view, 5);
    sViewsWithIds.put(R.id.search_loading_view, 6);
  }
  private long mDirtyFlags;

  public RecyclerLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // There are seven slots: the root at 0, plus list_frame through search_loading_view at 1 to 6,
    // in the order they are put into sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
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
    // Clearing the flags under the lock is all a rebind does. hasPendingBindings then reports
    // false until invalidateAll runs again.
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
