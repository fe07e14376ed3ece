/*
 * Creates a list screen's binding, with a header, toolbar, swipe-refresh list and footer.
 * mapBindings walks the inflated tree into an eleven-slot array using the id table, and the
 * private constructor casts slots into the base class's view fields. It has no variables and no
 * observed fields, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout monst_multi_list; the root is slot 0 and the views with ids follow.
 */
public class FragmentMonstMultiListBindingImpl extends databinding.FragmentMonstMultiListBinding {

  /**
   * Id-to-slot table. Each slot number must match the index cast in the private constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.header_text, 2);
    sViewsWithIds.put(R.id.toolbar_layout, 3);
    sViewsWithIds.put(R.id.status_view, 4);
    sViewsWithIds.put(R.id.action_layout, 5);
    sViewsWithIds.put(R.id.icon_right, 6);
    sViewsWithIds.put(R.id.swipe_refresh_layout, 7);
    sViewsWithIds.put(R.id.recycler_view, 8);
    sViewsWithIds.put(R.id.footer_layout, 9);
    sViewsWithIds.put(R.id.footer_text, 10);
  }
  private long mDirtyFlags;

  public FragmentMonstMultiListBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Eleven slots: the root at 0 plus the ten ids in the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private FragmentMonstMultiListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base constructor's parameter order. For example, slot 7 must be a
    // SwipeRefreshLayout and slot 8 a RecyclerView, or a ClassCastException is thrown while the
    // binding is built.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    // All bits are set here, then invalidateAll below narrows the flags to bit 0. Either way the
    // binding reports pending until executeBindings clears them.
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  /**
   * Only zeroes mDirtyFlags under the lock; no view is written.
   */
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
    // Asks ViewDataBinding to schedule executeBindings.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
