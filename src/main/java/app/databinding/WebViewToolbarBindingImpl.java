/*
 * Binds the toolbar-and-web-view layout. mapBindings puts the root in slot 0 and the four listed
 * ids in slots 1 to 4, and the private constructor casts each slot into the parent's fields. No
 * variables, includes or observed fields exist, so executeBindings only clears the single dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.appsflyer.R;

public class WebViewToolbarBindingImpl extends WebViewToolbarBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The entry at slot 2 becomes titleText, slot 1 the toolbar, slot 3 the web view and slot 4
    // the button.
    sViewsWithIds.put(2131363102, 1);
    sViewsWithIds.put(R.id.info, 2);
    sViewsWithIds.put(2131363387, 3);
    sViewsWithIds.put(2131363385, 4);
  }
  /**
   * All bits are set until the first execution clears them.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout linearRoot;

  public WebViewToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private WebViewToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[2]
      , (Toolbar) bindings[1]
      , (Button) bindings[4]
      , (WebView) bindings[3]
      );
    this.linearRoot = (LinearLayout) bindings[0];
    // Clears the root's mapping tag now that the view has been found.
    this.linearRoot.setTag(null);
    // Attaches this binding to the root view so it can be looked up later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // There is a single flag, and requesting a rebind schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables: any id is accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
