/*
 * Binds a layout rooted at a CustomSwipeRefreshLayout, holding a RecyclerView and a ProgressBar,
 * to RefreshBaseBinding with no variables. mapBindings fills a three-slot array, and the private
 * constructor passes slots 2, 1 and 0, the root included, to the superclass. invalidateAll then
 * schedules the first pass, and executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SwipeRecyclerBindingImpl extends RefreshBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(2131362861, 1);
    viewIdMap.put(2131362860, 2);
  }

  // dirty flag
  private long dirtyFlags = -1L;

  public SwipeRecyclerBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    // 3 slots: the root in slot 0 plus the two mapped ids.
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, includes, viewIdMap));
  }

  private SwipeRecyclerBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    super(_bindingComponent, _root, 0, (android.widget.ProgressBar) _bindings[2], (androidx.recyclerview.widget.RecyclerView) _bindings[1], (jp.veldalix.gamewith.presentation.view.CustomSwipeRefreshLayout) _bindings[0]);
    // refresher is inherited from RefreshBaseBinding; with no root field in this class, it is the
    // view whose tag is cleared before setRootTag.
    this.refresher.setTag(null);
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
