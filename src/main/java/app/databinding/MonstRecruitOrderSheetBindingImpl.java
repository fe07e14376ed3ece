/*
 * Builds the order sheet binding from an inflated layout. mapBindings fills a 7-slot array with
 * the root at 0 and six id-tagged views at 1 to 6. The private constructor casts each slot into
 * the matching MonstRecruitOrderSheetBinding field, and invalidateAll flags a first rebind. With
 * no variables or observable fields, executeBindings only clears flag 0x1, and hasPendingBindings
 * reports whether that flag is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout include_monst_multi_recruit_order_sheet; the root is slot 0 and the views with ids follow.
 */
public class MonstRecruitOrderSheetBindingImpl extends MonstRecruitOrderSheetBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id's value is its slot number; slot 0 is reserved for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_five, 1);
    sViewsWithIds.put(R.id.title_four, 2);
    sViewsWithIds.put(R.id.title_three, 3);
    sViewsWithIds.put(R.id.title_one, 4);
    sViewsWithIds.put(R.id.radio_group, 5);
    sViewsWithIds.put(R.id.submit_button, 6);
  }
  private long mDirtyFlags;

  public MonstRecruitOrderSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Seven slots cover the root and the six ids above; null means no included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private MonstRecruitOrderSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type in the layout; a mismatched type throws
    // ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RadioGroup) bindings[5]
        , (android.widget.Button) bindings[6]
        );
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Asks the base class to schedule executeBindings; until that runs, hasPendingBindings returns
    // true.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
