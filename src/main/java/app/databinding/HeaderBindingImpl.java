/*
 * Binds a header layout to BannerBaseBinding: a LinearLayout root with two AppCompatImageViews and
 * a TextView, and no variables. mapBindings fills a four-slot array, and the private constructor
 * passes slots 1, 3 and 2 to the superclass and keeps slot 0 as the root. invalidateAll then
 * schedules the first pass, and executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.appsflyer.R;

public class HeaderBindingImpl extends BannerBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(2131362521, 1);
    // This entry takes its id from the imported R class instead of a literal; it still fills slot
    // 2, which the constructor passes on as the TextView.
    viewIdMap.put(R.id.title, 2);
    viewIdMap.put(2131362881, 3);
  }

  private final LinearLayout rootLayout;

  // dirty flag
  private long dirtyFlags = -1L;

  public HeaderBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    // 4 slots: the root plus the three ids in viewIdMap.
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, includes, viewIdMap));
  }

  private HeaderBindingImpl(DataBindingComponent _bindingComponent, View _root,
      Object[] _bindings) {
    // Argument order differs from slot order: slots 1 and 3 go to the two image views and slot 2
    // to the text view.
    super(_bindingComponent, _root, 0, (androidx.appcompat.widget.AppCompatImageView) _bindings[1], (androidx.appcompat.widget.AppCompatImageView) _bindings[3], (android.widget.TextView) _bindings[2]);
    this.rootLayout = (android.widget.LinearLayout) _bindings[0];
    // Clears the tag that mapping read from the root before setRootTag stores this binding there.
    this.rootLayout.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x1 marks the single bit this binding tracks, so hasPendingBindings reports
        // true until executeBindings runs.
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
      // No views are written; the reset alone is what makes hasPendingBindings return false after
      // a pass.
      this.dirtyFlags = 0;
    }
  }
}
