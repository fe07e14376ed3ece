/*
 * Finds the views of DetailBinding2 by id. mapBindings places the root in slot 0 and each of the
 * ten listed ids in its slot, and the private constructor passes seven of those slots to the
 * superclass. The layout binds no variables, so the dirty flag only marks a pending rebind:
 * invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout detail2; the root is slot 0 and the views with ids follow.
 */
public class DetailBinding2Impl extends DetailBinding2 {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1, 6 and 9 are collected but never handed on, so those three views have no field. The
    // others map in the order 2, 3, 4, 5, 7, 8, 10 onto the constructor parameters.
    sViewsWithIds.put(R.id.favorite_header, 1);
    sViewsWithIds.put(R.id.footer_panel, 2);
    sViewsWithIds.put(R.id.favorite_edit, 3);
    sViewsWithIds.put(R.id.favorite_game_list, 4);
    sViewsWithIds.put(R.id.favorite_empty_view, 5);
    sViewsWithIds.put(R.id.recently_viewed_title, 6);
    sViewsWithIds.put(R.id.recently_viewed_game_list, 7);
    sViewsWithIds.put(R.id.recently_viewed_game_empty, 8);
    sViewsWithIds.put(R.id.new_games_title, 9);
    sViewsWithIds.put(R.id.left_panel, 10);
  }
  private long mDirtyFlags;

  public DetailBinding2Impl(@Nullable DataBindingComponent bindingComponent, View root) {
    // 11 is the array size: the root plus the ten ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private DetailBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[10]
        );
    // This all-ones value is overwritten by invalidateAll a few lines below, which leaves only bit
    // 0 set.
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
