/*
 * Binds a RelativeLayout-rooted layout to ListBaseBinding: a TextView, a LinearLayout and two
 * RecyclerViews, with no variables. mapBindings fills a five-slot array from viewIdMap. The
 * private constructor passes slots 3, 2, 4 and 1 to the superclass and keeps slot 0 as the root,
 * and its invalidateAll requests the first rebind. executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerListBindingImpl extends ListBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(2131362915, 1);
    viewIdMap.put(2131362493, 2);
    viewIdMap.put(2131362236, 3);
    viewIdMap.put(2131362494, 4);
  }

  private final RelativeLayout rootLayout;

  // dirty flag
  private long dirtyFlags = -1L;

  public RecyclerListBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    // 5 slots: the root plus the four ids in viewIdMap.
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 5, includes, viewIdMap));
  }

  private RecyclerListBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // The first RecyclerView argument comes from slot 4 and the second from slot 1, so exchanging
    // the indices would exchange the two lists.
    super(_bindingComponent, _root, 0, (android.widget.TextView) _bindings[3], (android.widget.LinearLayout) _bindings[2], (androidx.recyclerview.widget.RecyclerView) _bindings[4], (androidx.recyclerview.widget.RecyclerView) _bindings[1]);
    this.rootLayout = (android.widget.RelativeLayout) _bindings[0];
    // Clears the tag that mapping read from the root before setRootTag stores this binding there.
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
      // No views are written; the reset alone makes hasPendingBindings return false.
      this.dirtyFlags = 0;
    }
  }
}
