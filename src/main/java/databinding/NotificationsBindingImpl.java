/*
 * Concrete binding under FragmentNotificationsBinding for a layout with three id-tagged views: a
 * Toolbar, a RoundTabLayout and a ViewPager2. The static table gives the ids slots 1 to 3 of the
 * array that mapBindings fills, with the root at 0. The private constructor casts those slots into
 * the superclass fields, tags the root and calls invalidateAll, whose single dirty bit
 * executeBindings simply clears.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;
import jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout;

/**
 * Binding of the notifications layout: its views found by id; it binds no variables.
 */
public class NotificationsBindingImpl extends FragmentNotificationsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each slot number here must equal the index the constructor casts; a mismatch would hand a
    // view of the wrong type to the superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.toolbar, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.tab_layout, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.view_pager, 3);
  }

  /**
   * Starts with every bit set, until invalidateAll in the constructor reduces it to bit 0.
   */
  private long mDirtyFlags = -1L;

  public NotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 covers the root at index 0 and the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private NotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Toolbar) bindings[1]
        , (RoundTabLayout) bindings[2]
        , (ViewPager2) bindings[3]
        );
    ((View) bindings[0]).setTag(null);
    // Runs after the mapping tag on the root was cleared just above, so the root carries only this
    // binding's tag.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is accepted, though none is stored.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Just delegates; this binding observes no LiveData.
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The reset is all that binding does here, so hasPendingBindings stays false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
