/*
 * Finds the label text view in its layout and keeps one dirty flag that invalidateAll sets to bit
 * 0 and executeBindings clears; nothing else is bound. inflate builds the item_global_menu layout
 * with the default component and returns its binding. SingleTextBindingImpl reuses the public
 * constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds a layout holding one text view, label (search_information_title; item_global_menu through
 * SingleTextBindingImpl). The root is slot 0.
 */
public class SingleTextBinding extends ViewDataBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.label, 1);
  }
  private long mDirtyFlags;

  @NonNull
  public final TextView label;

  public SingleTextBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Two slots: the root at 0 and label at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.label = (TextView) bindings[1];
    // All bits set keeps hasPendingBindings true until invalidateAll narrows the flag to 0x1.
    mDirtyFlags = 0xffffffffffffffffL;
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned object is whatever binding the data binding lookup maps item_global_menu to,
    // cast to SingleTextBinding.
    return ViewDataBinding.<SingleTextBinding>inflateInternal(inflater, R.layout.item_global_menu, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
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
      // True from construction until executeBindings runs after a requested rebind.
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
