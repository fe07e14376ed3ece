/*
 * Binds a RelativeLayout-rooted layout to TabSearchBinding with no variables. viewIdMap sends five
 * view ids to slots 1 to 5 and mapBindings fills a six-slot array. The private constructor passes
 * slots 1, 3, 4, 2 and 5 to the superclass as app bar, search view, tab layout, toolbar and view
 * pager, keeping slot 0 as the root. invalidateAll sets bit 0x1 and requests a rebind;
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TabSearchBindingImpl extends TabSearchBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(2131361899, 1);
    viewIdMap.put(2131363102, 2);
    viewIdMap.put(2131362918, 3);
    viewIdMap.put(2131363020, 4);
    viewIdMap.put(2131363405, 5);
  }

  private final RelativeLayout rootLayout;

  // dirty flag
  private long dirtyFlags = -1L;

  public TabSearchBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    // 6 slots: the root plus five mapped ids; with 5 the view pager read from slot 5 would fall
    // outside the array.
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, includes, viewIdMap));
  }

  private TabSearchBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // The toolbar sits in slot 2 but is the fourth view argument, after the tab layout from slot
    // 4.
    super(_bindingComponent, _root, 0, (com.google.android.material.appbar.AppBarLayout) _bindings[1], (androidx.appcompat.widget.SearchView) _bindings[3], (jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout) _bindings[4], (androidx.appcompat.widget.Toolbar) _bindings[2], (androidx.viewpager2.widget.ViewPager2) _bindings[5]);
    this.rootLayout = (android.widget.RelativeLayout) _bindings[0];
    // Clears the tag that mapping read from the root before setRootTag stores this binding there.
    this.rootLayout.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the single bit this binding tracks; any nonzero value counts as pending.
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
      // No views are written; clearing the flag is what makes hasPendingBindings return false
      // after a pass.
      this.dirtyFlags = 0;
    }
  }
}
