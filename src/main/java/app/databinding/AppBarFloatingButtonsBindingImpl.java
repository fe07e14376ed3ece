/*
 * Binds the app-bar-with-buttons layout. The public constructor asks mapBindings to collect the
 * root and eleven id-tagged views into a 12-slot array, and the private constructor casts each
 * slot into the abstract parent's fields. The layout declares no variables, so the only binding
 * work is running the stub's binding once it has been inflated. mDirtyFlags records whether a
 * rebind is pending: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads
 * it, each under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.appsflyer.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AppBarFloatingButtonsBindingImpl extends AppBarFloatingButtonsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(2131361899, 2);
    sViewsWithIds.put(2131363102, 3);
    sViewsWithIds.put(2131362310, 4);
    sViewsWithIds.put(2131362309, 5);
    sViewsWithIds.put(2131362308, 6);
    sViewsWithIds.put(2131361872, 7);
    sViewsWithIds.put(2131362414, 8);
    sViewsWithIds.put(2131362430, 9);
    sViewsWithIds.put(2131362436, 10);
    sViewsWithIds.put(2131361924, 11);
  }
  /**
   * Starts with every bit set, so a binding is pending from construction until the first
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final CoordinatorLayout coordinatorRoot;

  public AppBarFloatingButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  /**
   * Slot numbers come from sViewsWithIds: for example, the view registered at slot 11 is wrapped
   * as viewStub, and slot 1 becomes contentFrame.
   */
  private AppBarFloatingButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (FrameLayout) bindings[7]
      , (AppBarLayout) bindings[2]
      , new ViewStubProxy((ViewStub) bindings[11])
      , (FrameLayout) bindings[1]
      , (FloatingActionButton) bindings[6]
      , (FloatingActionButton) bindings[5]
      , (FloatingActionButton) bindings[4]
      , (ConstraintLayout) bindings[8]
      , (ImageView) bindings[9]
      , (CardView) bindings[10]
      , (Toolbar) bindings[3]
      );
    // Lets the proxy create the stub's own binding, with this binding as its parent, when the stub
    // inflates.
    this.viewStub.setContainingBinding(this);

    this.coordinatorRoot = (CoordinatorLayout) bindings[0];
    // Clears the root's tag, which was only needed while the views were being mapped.
    this.coordinatorRoot.setTag(null);
    // Stores this binding on the root view so a lookup on that view returns it.
    setRootTag(root);
    // Marks the binding dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only flag 0 exists, so a full invalidation is this single bit.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables; any id is reported as set and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (localFieldCount 0), so no field change ever marks this
    // binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared before the work runs, so an invalidation that arrives during execution
        // sets a fresh bit for the next pass.
        mDirtyFlags = 0;
    }
    // the stub's binding only exists once the stub has been inflated
    if (viewStub.getBinding() != null) {
        executeBindingsOn(viewStub.getBinding());
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
