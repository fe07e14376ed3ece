/*
 * Concrete binding for settings_webview_fragment. Slot 0 is the root, slot 1 is the included
 * read-error layout's binding, and slots 2 and 3 are the refresh layout and the web view, all
 * passed to the parent in its parameter order. There are no variables, so each method mainly
 * forwards to the included binding: invalidation, pending checks, the lifecycle owner and
 * execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of the settings_webview_fragment layout: its views found by id and its included layouts; it binds no variables.
 */
public class SettingsWebviewFragmentBindingImpl extends SettingsWebviewFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots in all: the root, one include and two ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include lives in the root (slot 0), and its binding goes to slot 1.
    sIncludes.setIncludes(0, new String[] {"include_read_error_layout"}, new int[] {1}, new int[] {jp.veldalix.gamewith.R.layout.include_read_error_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.refresh_layout, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.web_view, 3);
  }

  private long mDirtyFlags = -1L;

  public SettingsWebviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count passed here must agree with the four slots declared in sIncludes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SettingsWebviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is passed last and slots 2 and 3 first, matching the parent constructor's order.
    super(bindingComponent, root, 0
        , (SwipeRefreshLayout) bindings[2]
        , (WebView) bindings[3]
        , (ProgressPanelBinding) bindings[1]
        );
    // The parent has already stored progressPanel, so it can be adopted here and used by
    // invalidateAll below.
    setContainedBinding(this.progressPanel);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidating the child as well means a single call marks both bindings dirty.
    progressPanel.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending for this one.
    if (progressPanel.hasPendingBindings()) {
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
    // Forwarded so the included binding observes under the same owner as this one.
    progressPanel.setLifecycleOwner(lifecycleOwner);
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
    // Its own flag is cleared first, then the included binding runs any pending work of its own.
    executeBindingsOn(progressPanel);
  }
}
