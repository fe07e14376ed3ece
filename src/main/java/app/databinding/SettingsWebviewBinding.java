/*
 * Binds settings_webview, whose content is an included header layout exposed as a
 * BannerBaseBinding. It has no variables, so its work is keeping the header in step with it.
 * Invalidation, pending checks, the lifecycle owner and rebinds are all forwarded to the header,
 * so parent and child refresh together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of the settings_webview layout: its views found by id and its included layouts; it binds no variables.
 */
public class SettingsWebviewBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Two slots: slot 0 for the root and slot 1 for the included binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    // The include sits inside slot 0, and its binding, built from custom_left_header_view1, lands
    // in slot 1.
    sIncludes.setIncludes(0, new String[] {"custom_left_header_view1"}, new int[] {1}, new int[] {jp.veldalix.gamewith.R.layout.custom_left_header_view1});
    sViewsWithIds = new SparseIntArray();
  }

  @NonNull
  public final BannerBaseBinding header;

  private long mDirtyFlags = -1L;

  public SettingsWebviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SettingsWebviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // header must be assigned before the invalidateAll call below, because that call uses it.
    this.header = (BannerBaseBinding) bindings[1];
    // Makes this binding the header's container, so the header's rebinds run through this one.
    setContainedBinding(this.header);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // The header is invalidated too, so one call marks both bindings dirty before the rebind is
    // requested.
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if either this flag or the header has work left.
    if (header.hasPendingBindings()) {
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
    header.setLifecycleOwner(lifecycleOwner);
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
    // Clears its own flag first, then runs any work the header still has pending.
    executeBindingsOn(header);
  }
}
