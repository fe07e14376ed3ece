/*
 * Wraps the views of an inflated recruitment-status layout. mapBindings collects the root and
 * fourteen id-tagged views into a 15-slot array, and the private constructor casts those slots
 * into the arguments the MonstMultiParticipateBinding constructor expects. Slot 14 becomes its own
 * BannerItemBindingImpl. No variables or observable fields are bound, so the dirty-flag methods
 * only track whether the first rebind has run: invalidateAll sets flag 0x1 and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout monst_multi_participate; the root is slot 0 and the views with ids follow.
 */
public class MonstMultiRecruitBinding extends MonstMultiParticipateBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. The root keeps slot 0, so the slots
    // here run from 1 to 14 and the array below needs 15 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.waiting_layout, 1);
    sViewsWithIds.put(R.id.waiting_image, 2);
    sViewsWithIds.put(R.id.waiting_number_layout, 3);
    sViewsWithIds.put(R.id.text_waiting_number, 4);
    sViewsWithIds.put(R.id.text_waiting_second, 5);
    sViewsWithIds.put(R.id.success_layout, 6);
    sViewsWithIds.put(R.id.success_text, 7);
    sViewsWithIds.put(R.id.success_button, 8);
    sViewsWithIds.put(R.id.failure_layout, 9);
    sViewsWithIds.put(R.id.failure_text, 10);
    sViewsWithIds.put(R.id.failure_button, 11);
    sViewsWithIds.put(R.id.lorlevik_rectangle_ad, 12);
    sViewsWithIds.put(R.id.talra_zo_rectangle_ad, 13);
    sViewsWithIds.put(R.id.multi_participate_header, 14);
  }
  private long mDirtyFlags;

  public MonstMultiRecruitBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // There are 15 slots: index 0 is the root and 1 to 14 follow sViewsWithIds. The null argument
    // means no included layouts are tracked.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private MonstMultiRecruitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable fields. Each slot is cast to the parameter type the parent constructor
    // expects, so a view of another type under that id throws ClassCastException, while a null
    // slot passes through as null.
    super(bindingComponent, root, 0
        , new app.databinding.BannerItemBindingImpl(bindingComponent, (View) bindings[14])
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.Button) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.Button) bindings[11]
        , (jp.veldalix.gamewith.presentation.ad.admob.AdMobRectangleAdFrameView) bindings[12]
        , (jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView) bindings[13]
        );
    // Starts with every bit set; invalidateAll below replaces this with 0x1 and schedules the
    // first rebind.
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id and value by returning true, but stores nothing.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the pending flag and writes no view, so hasPendingBindings returns false until
      // invalidateAll runs again.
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
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
