/*
 * Data-binding class for a layout with four views known by id. The static table gives each id a
 * slot, mapBindings fills a five-entry array with the root at slot 0, and the constructor hands
 * slots 1 to 4 to the superclass. No variables or observed fields exist, so mDirtyFlags only
 * records that a rebind is due and executeBindings merely clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import databinding.OnboardingBinding;

/**
 * Binding of the onboarding layout: its views found by id; it binds no variables.
 */
public class ActionPanelBindingImpl extends OnboardingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.body, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.continue_button, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.login_button, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.progress, 4);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1, the single
   * flag, so a binding stays pending until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public ActionPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActionPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts read slots by the numbers in the static table, so changing a slot number there
    // means changing the matching index here.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (ProgressBar) bindings[4]
        );
    ((View) bindings[0]).setTag(null);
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
    // Returns true for any id without storing anything.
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

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
