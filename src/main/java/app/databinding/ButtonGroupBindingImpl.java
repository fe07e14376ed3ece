/*
 * Binds a layout with a LinearLayout root and six more LinearLayouts to ButtonGroupBinding, with
 * no variables and no included layouts. The public constructor has mapBindings walk the view tree
 * into a seven-slot array. The private constructor passes slots 1 to 6 to the superclass, keeps
 * slot 0 as the root and calls invalidateAll to request the first rebind. executeBindings writes
 * no views and only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ButtonGroupBindingImpl extends ButtonGroupBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each view id in the layout to its slot in the bindings array, filling slots 1 to 6; the
   * root sits in slot 0.
   */
  private static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(2131362416, 1);
    viewIdMap.put(2131362498, 2);
    viewIdMap.put(2131363386, 3);
    viewIdMap.put(2131363434, 4);
    viewIdMap.put(2131362941, 5);
    viewIdMap.put(2131361808, 6);
  }

  private final LinearLayout rootLayout;

  // dirty flag
  private long dirtyFlags = -1L;

  public ButtonGroupBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    // The 7 is the array size: the root plus the six mapped ids.
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, includes, viewIdMap));
  }

  private ButtonGroupBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Slots reach the superclass out of numeric order (6, 1, 2, 5, 3, 4), so each index must stay
    // paired with its argument position.
    super(_bindingComponent, _root, 0, (android.widget.LinearLayout) _bindings[6], (android.widget.LinearLayout) _bindings[1], (android.widget.LinearLayout) _bindings[2], (android.widget.LinearLayout) _bindings[5], (android.widget.LinearLayout) _bindings[3], (android.widget.LinearLayout) _bindings[4]);
    this.rootLayout = (android.widget.LinearLayout) _bindings[0];
    // Clears the tag that mapping read from the root before setRootTag stores this binding on the
    // root view.
    this.rootLayout.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this binding uses; any nonzero value makes hasPendingBindings return
        // true.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so a pass only resets the flag, and hasPendingBindings stays false until
      // the next invalidateAll.
      this.dirtyFlags = 0;
    }
  }
}
