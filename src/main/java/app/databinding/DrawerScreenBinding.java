/*
 * Builds the main layout's binding from an inflated root. mapBindings walks the view tree into a
 * three-slot array, and the private constructor hands slots 0 to 2 to the base as the drawer,
 * content frame and bottom navigation. It then tags the root and marks the binding dirty. The
 * binding has no variables or observed fields, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import jp.veldalix.gamewith.presentation.view.navigation.view.CustomBottomNavigationView;

/**
 * Binding of the main layout: its views found by id; it binds no variables.
 */
public class DrawerScreenBinding extends DrawerLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers match the constructor's casts. The drawer is the root at slot 0, so only the
    // other two views need id entries.
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.content_frame, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.bottom_navigation, 2);
  }

  /**
   * Starts with all bits set, and invalidateAll in the constructor narrows it to bit 0. Both
   * values read as pending.
   */
  private long mDirtyFlags = -1L;

  public DrawerScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DrawerScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (DrawerLayout) bindings[0]
        , (FrameLayout) bindings[1]
        , (CustomBottomNavigationView) bindings[2]
        );
    // The drawer is the root itself, so its tag is cleared here once mapping is done.
    this.drawerLayout.setTag(null);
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

  /**
   * Accepts every id and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Writes no view and only zeroes the flags under the lock, so hasPendingBindings turns false.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
