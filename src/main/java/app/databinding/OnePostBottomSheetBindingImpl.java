/*
 * Binds the bottom-sheet layout to OnePostBottomSheetBinding and runs its one included header
 * layout as a child binding. The static block builds an include table and a view-id map. The
 * public constructor has mapBindings fill a 56-slot array, and the private constructor passes
 * slots 1 to 55 to the superclass, keeps slot 0 as the RelativeLayout root and registers the
 * header. Invalidation, pending checks, the lifecycle owner and execution are forwarded to the
 * header after this binding handles its own part; a header change sets bit 0x1 of the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class OnePostBottomSheetBindingImpl extends OnePostBottomSheetBinding {
  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIdMap;

  static {
    // 56 matches the array size passed to mapBindings: slot 0 for the root and slots 1 to 55 for
    // the views.
    includes = new ViewDataBinding.IncludedLayouts(56);
    // Declares that the view in slot 1 includes one layout, tagged custom_left_header_view1, whose
    // binding goes to slot 2; the last array holds that layout's resource id.
    includes.setIncludes(1, 
            new String[] {"custom_left_header_view1"},
            new int[] {2},
            new int[] {2131558474});
    // Maps view ids to slots 3 to 55; slots 0, 1 and 2 are not in this map, and the constructor
    // clears the tags of slots 0 and 1 after mapping.
    viewIdMap = new SparseIntArray();
    // This entry takes its id from the imported R class instead of a literal; it fills slot 3,
    // which the constructor passes on as the ScrollView.
    viewIdMap.put(com.appsflyer.R.id.scrollView, 3);
    viewIdMap.put(2131362801, 4);
    viewIdMap.put(2131362617, 5);
    viewIdMap.put(2131362616, 6);
    viewIdMap.put(2131363395, 7);
    viewIdMap.put(2131362699, 8);
    viewIdMap.put(2131362711, 9);
    viewIdMap.put(2131362709, 10);
    viewIdMap.put(2131362700, 11);
    viewIdMap.put(2131362710, 12);
    viewIdMap.put(2131362714, 13);
    viewIdMap.put(2131362712, 14);
    viewIdMap.put(2131362701, 15);
    viewIdMap.put(2131362713, 16);
    viewIdMap.put(2131362717, 17);
    viewIdMap.put(2131362715, 18);
    viewIdMap.put(2131362702, 19);
    viewIdMap.put(2131362716, 20);
    viewIdMap.put(2131362720, 21);
    viewIdMap.put(2131362718, 22);
    viewIdMap.put(2131362703, 23);
    viewIdMap.put(2131362719, 24);
    viewIdMap.put(2131362736, 25);
    viewIdMap.put(2131362737, 26);
    viewIdMap.put(2131362735, 27);
    viewIdMap.put(2131362725, 28);
    viewIdMap.put(2131362731, 29);
    viewIdMap.put(2131362722, 30);
    viewIdMap.put(2131362733, 31);
    viewIdMap.put(2131362724, 32);
    viewIdMap.put(2131362728, 33);
    viewIdMap.put(2131362726, 34);
    viewIdMap.put(2131362730, 35);
    viewIdMap.put(2131362729, 36);
    viewIdMap.put(2131362732, 37);
    viewIdMap.put(2131362723, 38);
    viewIdMap.put(2131362734, 39);
    viewIdMap.put(2131362727, 40);
    viewIdMap.put(2131362793, 41);
    viewIdMap.put(2131362696, 42);
    viewIdMap.put(2131362698, 43);
    viewIdMap.put(2131362693, 44);
    viewIdMap.put(2131362697, 45);
    viewIdMap.put(2131362721, 46);
    viewIdMap.put(2131362694, 47);
    viewIdMap.put(2131362794, 48);
    viewIdMap.put(2131362706, 49);
    viewIdMap.put(2131362705, 50);
    viewIdMap.put(2131362704, 51);
    viewIdMap.put(2131362707, 52);
    viewIdMap.put(2131362695, 53);
    viewIdMap.put(2131361955, 54);
    viewIdMap.put(2131362803, 55);
  }

  private final RelativeLayout rootLayout;

  // dirty flag
  private long dirtyFlags = -1L;

  public OnePostBottomSheetBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    // mapBindings uses includes to put the header's binding in slot 2 while filling the other
    // slots from viewIdMap.
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 56, includes, viewIdMap));
  }

  private OnePostBottomSheetBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // The field count of 1 reserves local field id 0, which onFieldChange treats as the header
    // binding.
    super(_bindingComponent, _root, 1, (jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOnePostBottomSheet) _bindings[54], (android.widget.LinearLayout) _bindings[1], (androidx.appcompat.widget.AppCompatImageView) _bindings[6], (androidx.appcompat.widget.AppCompatImageView) _bindings[5], (android.view.View) _bindings[44], (android.view.View) _bindings[47], (androidx.appcompat.widget.AppCompatImageView) _bindings[53], (android.widget.RelativeLayout) _bindings[42], (android.widget.Button) _bindings[45], (androidx.appcompat.widget.AppCompatImageView) _bindings[43], (androidx.appcompat.widget.AppCompatEditText) _bindings[8], (androidx.appcompat.widget.AppCompatImageView) _bindings[11], (androidx.appcompat.widget.AppCompatImageView) _bindings[15], (androidx.appcompat.widget.AppCompatImageView) _bindings[19], (androidx.appcompat.widget.AppCompatImageView) _bindings[23], (android.widget.RelativeLayout) _bindings[51], (androidx.appcompat.widget.AppCompatImageView) _bindings[50], (android.widget.FrameLayout) _bindings[49], (android.widget.TextView) _bindings[52], (BannerBaseBinding) _bindings[2], (androidx.appcompat.widget.AppCompatImageView) _bindings[10], (androidx.appcompat.widget.AppCompatImageView) _bindings[12], (android.widget.RelativeLayout) _bindings[9], (androidx.appcompat.widget.AppCompatImageView) _bindings[14], (androidx.appcompat.widget.AppCompatImageView) _bindings[16], (android.widget.RelativeLayout) _bindings[13], (androidx.appcompat.widget.AppCompatImageView) _bindings[18], (androidx.appcompat.widget.AppCompatImageView) _bindings[20], (android.widget.RelativeLayout) _bindings[17], (androidx.appcompat.widget.AppCompatImageView) _bindings[22], (androidx.appcompat.widget.AppCompatImageView) _bindings[24], (android.widget.RelativeLayout) _bindings[21], (android.widget.TextView) _bindings[46], (jp.veldalix.gamewith.presentation.view.text.WrapTextView) _bindings[30], (jp.veldalix.gamewith.presentation.view.text.WrapTextView) _bindings[38], (androidx.appcompat.widget.AppCompatImageView) _bindings[32], (android.widget.RelativeLayout) _bindings[28], (android.widget.LinearLayout) _bindings[34], (androidx.appcompat.widget.AppCompatImageView) _bindings[40], (android.widget.RelativeLayout) _bindings[33], (androidx.appcompat.widget.AppCompatImageView) _bindings[36], (androidx.appcompat.widget.AppCompatImageView) _bindings[35], (jp.veldalix.gamewith.presentation.view.text.WrapTextView) _bindings[29], (jp.veldalix.gamewith.presentation.view.text.WrapTextView) _bindings[37], (jp.veldalix.gamewith.presentation.view.text.WrapTextView) _bindings[31], (jp.veldalix.gamewith.presentation.view.text.WrapTextView) _bindings[39], (androidx.appcompat.widget.AppCompatImageView) _bindings[27], (android.widget.RelativeLayout) _bindings[25], (jp.veldalix.gamewith.presentation.view.text.WrapTextView) _bindings[26], (android.widget.FrameLayout) _bindings[41], (android.widget.FrameLayout) _bindings[48], (android.widget.LinearLayout) _bindings[4], (android.widget.ProgressBar) _bindings[55], (android.widget.ScrollView) _bindings[3], (android.widget.TextView) _bindings[7]);
    // Clears the tag on the include parent in slot 1, as is done for the root just below.
    this.contentLayout.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) _bindings[0];
    this.rootLayout.setTag(null);
    // Makes this binding the container of the header binding before the first invalidateAll below
    // reaches it.
    setContainedBinding(this.headerBinding);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 belongs to this binding and bit 0x1 to header changes; assigning instead of
        // OR-ing also drops a pending 0x1.
        dirtyFlags = 0x2L;
    }
    // The header is invalidated before requestRebind, so both bindings are dirty when the next
    // pass runs.
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Returns true when only the header has work, for example when the header was invalidated on
    // its own while this flag is already 0.
    if (headerBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner on means both bindings observe the same lifecycle.
    headerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 is handled; any other id returns false and triggers no rebind.
    switch (localFieldId) {
      case 0 :
        return onHeaderChanged((BannerBaseBinding) object, fieldId);
    }
    return false;
  }

  // Marks the included header as changed when any of its fields changes.
  private boolean onHeaderChanged(BannerBaseBinding binding, int fieldId) {
    // Only fieldId 0 counts: with dirtyFlags at 0x0 it becomes 0x1, hasPendingBindings turns true,
    // and true is returned. Other ids leave the flag as it was.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flag is cleared before the header runs, so a header change raised during its pass sets
      // a fresh bit instead of being erased.
      this.dirtyFlags = 0;
    }
    // Runs the header's pending bindings as part of this pass.
    executeBindingsOn(headerBinding);
  }
}
