/*
 * Builds the SNS screen binding from its inflated view tree: mapBindings fills an 11-slot array
 * with the root, the included read-error panel's binding and nine id'd views, and the constructor
 * hands these to SnsBinding. The panel is treated as a child: invalidation, pending checks, the
 * lifecycle owner and each binding pass go on to it after this binding's own flag is handled. With
 * no variables, the single dirty bit only records that a pass is due.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;
import app.databinding.ProgressPanelBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOptionBottomSheet;

/**
 * Binding of the sns layout: its views found by id and its included layouts; it binds no variables.
 */
public class SnsBindingImpl extends SnsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eleven slots: root 0, include 1, ids 2 to 10. setIncludes says the root (slot 0) holds
    // include_read_error_layout, whose binding goes in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, new String[] {"include_read_error_layout"}, new int[] {1}, new int[] {jp.veldalix.gamewith.R.layout.include_read_error_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.content_layout, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.toolbar, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.user_count_text, 4);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.follower_only_switch, 5);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.tab_layout, 6);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.view_pager, 7);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.post_button, 8);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.progress_bar, 9);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.bottom_sheet, 10);
  }

  private long mDirtyFlags = -1L;

  public SnsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private SnsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order and argument order differ: slot 1, the panel binding, is the ninth view argument,
    // after the progress bar from slot 9.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (Toolbar) bindings[3]
        , (TextView) bindings[4]
        , (SwitchCompat) bindings[5]
        , (TabLayout) bindings[6]
        , (ViewPager) bindings[7]
        , (FloatingActionButton) bindings[8]
        , (ProgressBar) bindings[9]
        , (ProgressPanelBinding) bindings[1]
        , (CustomOptionBottomSheet) bindings[10]
        );
    // Registers the panel binding as contained in this one before invalidateAll below reaches it.
    setContainedBinding(this.readErrorLayout);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Marks the panel stale as well, so one invalidateAll refreshes both layouts.
    readErrorLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if either this binding or the panel is stale; with no variables here, the panel may
    // be the only one out of date.
    if (readErrorLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the panel the same lifecycle owner as this binding.
    readErrorLayout.setLifecycleOwner(lifecycleOwner);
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
    // Runs the panel's pending bindings after clearing this flag, so one pass covers the include
    // too.
    executeBindingsOn(readErrorLayout);
  }
}
