/*
 * Concrete ProgressAppBarBinding. mapBindings fills five slots from the id table, and slots 1 to 4
 * are cast to AppBarLayout, ProgressBar, LinearLayout and Toolbar and passed to the parent. There
 * are no variables or observables, so after construction schedules one rebind, each pass only
 * clears the dirty flags. setLifecycleOwner just forwards to the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of the news_widget_configuration layout: its views found by id; it binds no variables.
 */
public class LinearPanelBindingImpl extends ProgressAppBarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers must match the order of the parent constructor's view parameters, since the
    // constructor below reads bindings[1] to bindings[4] in that order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.app_bar, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.progress_bar, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.content_layout, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.toolbar, 4);
  }

  /**
   * Starts with every bit set; invalidateAll in the constructor narrows it to bit 0.
   */
  private long mDirtyFlags = -1L;

  public LinearPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LinearPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (ProgressBar) bindings[2]
        , (LinearLayout) bindings[3]
        , (Toolbar) bindings[4]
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
    return true;
  }

  /**
   * Adds nothing to the base behavior; the class keeps no observable fields, so there is nothing
   * extra to observe.
   */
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
