/*
 * Fills CoordinatorContentBinding from an inflated bottom sheet. mapBindings walks the view tree
 * once, putting the root in slot 0 and each view whose id is in the static table in its listed
 * slot. The private constructor then casts slots 1 to 13 to the field types, in order. The layout
 * binds no variables, so mDirtyFlags only tracks whether a rebind has been requested:
 * invalidateAll raises it and executeBindings clears it, both under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of the custom_bottom_sheet layout: its views found by id; it binds no variables.
 */
public class CoordinatorContentBindingImpl extends CoordinatorContentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 13 follow the order of the superclass constructor's view parameters, so a new
    // view must be inserted here and in that call at the same index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.mask, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.bottom_sheet_layout, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.pattern1_layout, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.info_layout, 4);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.thumbnail_image, 5);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.count_text, 6);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.content_layout, 7);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.icon_image, 8);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.title_text, 9);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.pattern2_layout, 10);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.badge_layout, 11);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.arrow_image, 12);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.subtitle_text, 13);
  }

  private long mDirtyFlags = -1L;

  public CoordinatorContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the array size: the root plus thirteen mapped ids; sIncludes is null, so no included
    // layouts are tracked.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private CoordinatorContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (ImageView) bindings[5]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[7]
        , (ImageView) bindings[8]
        , (TextView) bindings[9]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[11]
        , (ImageView) bindings[12]
        , (TextView) bindings[13]
        );
    ((View) bindings[0]).setTag(null);
    // Records this binding on the root view so it can later be looked up from that view.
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
    // Returns true for any id and keeps nothing.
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
