/*
 * Builds the game search screen's binding. It maps the inflated tree into a four-slot array and
 * passes the toolbar, search view and recycler view to the same-named base class in the
 * databinding package. It binds no variables and observes nothing, so its only state is the dirty
 * flag, which invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout game_search; the root is slot 0 and the views with ids follow.
 */
public class GameSearchBinding extends databinding.GameSearchBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.search_view, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
  }
  private long mDirtyFlags;

  public GameSearchBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Four slots: the root at 0 and the three ids of the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private GameSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (androidx.appcompat.widget.SearchView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    // Ties the root view to this binding after its mapping tag has been cleared.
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
      // Stays true from construction, or any later invalidateAll, until executeBindings zeroes the
      // flags.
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
