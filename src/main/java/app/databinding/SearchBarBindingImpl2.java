/*
 * Binds a layout whose root and five views found by id are handed to TabSearchBinding. There are
 * no variables or observed fields, so each rebind only clears the dirty flag that invalidateAll
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout search; the root is slot 0 and the views with ids follow.
 */
public class SearchBarBindingImpl2 extends TabSearchBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers index the array that mapBindings returns; slot 0 is the root, so the ids take
    // slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.search_view, 3);
    sViewsWithIds.put(R.id.tab_layout, 4);
    sViewsWithIds.put(R.id.view_pager, 5);
  }
  /**
   * Defaults to 0 here; the constructor sets every bit before invalidateAll runs.
   */
  private long mDirtyFlags;

  public SearchBarBindingImpl2(@Nullable DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private SearchBarBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow TabSearchBinding's parameter order, not slot order: slot 3 comes second
    // and slot 2 fourth. Renumbering an id therefore means moving its cast too.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.appcompat.widget.SearchView) bindings[3]
        , (jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        );
    // All bits start set; invalidateAll below narrows the flag to 0x1, which is still nonzero and
    // so still pending.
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
