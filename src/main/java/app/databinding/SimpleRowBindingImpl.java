/*
 * Binds a row layout to SectionBaseBinding: a LinearLayout root, a TextView and a plain View, with
 * no variables. Unlike the other Impl classes here it declares no root field; slot 0 is passed to
 * the superclass as the LinearLayout. The constructor then clears the root tag through the
 * inherited rootLayout and calls invalidateAll to request the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SimpleRowBindingImpl extends SectionBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(2131362824, 1);
    viewIdMap.put(2131362822, 2);
  }

  // dirty flag
  private long dirtyFlags = -1L;

  public SimpleRowBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    // 3 slots: the root in slot 0 plus the two mapped ids.
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, includes, viewIdMap));
  }

  private SimpleRowBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Slot 2 goes to the View, slot 0 (the root) to the LinearLayout argument and slot 1 to the
    // TextView.
    super(_bindingComponent, _root, 0, (android.view.View) _bindings[2], (android.widget.LinearLayout) _bindings[0], (android.widget.TextView) _bindings[1]);
    // rootLayout is inherited from SectionBaseBinding rather than declared here.
    this.rootLayout.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // No views are written; clearing the flag is all a pass does.
      this.dirtyFlags = 0;
    }
  }
}
