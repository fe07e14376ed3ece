/*
 * Creates the filter dialog's binding from an inflated root. mapBindings walks the view tree into
 * a 24-slot array using the id table, and the private constructor casts chosen slots into the
 * base's fields. It declares no variables and observes no fields, so the dirty flag is its only
 * state. invalidateAll sets the flag and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout collection_search_dialog; the root is slot 0 and the views with ids follow.
 */
public class FilterScreenBinding extends FilterScreenBase {

  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root and
   * needs no entry.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_button, 1);
    sViewsWithIds.put(R.id.filter_scroll, 2);
    sViewsWithIds.put(R.id.filter_content, 3);
    sViewsWithIds.put(R.id.attribute_row, 4);
    sViewsWithIds.put(R.id.fire_attribute, 5);
    sViewsWithIds.put(R.id.water_attribute, 6);
    sViewsWithIds.put(R.id.wood_attribute, 7);
    sViewsWithIds.put(R.id.light_attribute, 8);
    sViewsWithIds.put(R.id.dark_attribute, 9);
    sViewsWithIds.put(R.id.rarity_radio_group, 10);
    sViewsWithIds.put(R.id.allRarity, 11);
    sViewsWithIds.put(R.id.evolution_radio_group, 12);
    sViewsWithIds.put(R.id.allEvolutions, 13);
    sViewsWithIds.put(R.id.evolution, 14);
    sViewsWithIds.put(R.id.jyuusinnka, 15);
    sViewsWithIds.put(R.id.apotheosis, 16);
    sViewsWithIds.put(R.id.hit_type_radio_group, 17);
    sViewsWithIds.put(R.id.allHitTypes, 18);
    sViewsWithIds.put(R.id.take_type_container, 19);
    sViewsWithIds.put(R.id.ability_category_container, 20);
    sViewsWithIds.put(R.id.filter_buttons, 21);
    sViewsWithIds.put(R.id.reset_button, 22);
    sViewsWithIds.put(R.id.apply_button, 23);
  }
  private long mDirtyFlags;

  public FilterScreenBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The size 24 is one more than the highest slot, 23, so the apply button's index fits in the
    // array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
  }

  private FilterScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot indexes follow the id table. For example, slot 10 becomes rarityRadioGroup and slot 22
    // becomes resetButton. If a slot holds a view of another class, this cast throws while the
    // binding is built.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.RadioGroup) bindings[10]
        , (android.widget.RadioGroup) bindings[12]
        , (android.widget.RadioGroup) bindings[17]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.Button) bindings[22]
        , (android.widget.Button) bindings[23]
        );
    // Every bit is set here, then invalidateAll below narrows the flags to bit 0. Both values read
    // as pending until executeBindings runs.
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding so the binding can be found again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id without storing the value.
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
      // This read takes the same lock as the writes in executeBindings and invalidateAll.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Asks ViewDataBinding to run executeBindings later rather than now.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
