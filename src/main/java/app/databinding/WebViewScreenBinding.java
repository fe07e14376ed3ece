/*
 * Finds the screen's views by id in one pass over the root, wraps the read-error include with
 * OfferWallReadErrorBinding.bind, and hands them to WebViewLayoutBinding. There are no variables
 * or observed fields, so the dirty flags only record that one empty rebind is pending until
 * executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of the offer_wall layout: its views found by id; the read-error panel is an include
 * without variables, wrapped by its view binding.
 */
public class WebViewScreenBinding extends WebViewLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to its slot in the array that mapBindings fills; slot 0 is the root, so five
    // slots are asked for.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.toolbar, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.refresh_layout, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.web_view, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.read_error_layout, 4);
  }

  /**
   * Starts with all bits set, so a new binding reports pending work; invalidateAll narrows this to
   * bit 0.
   */
  private long mDirtyFlags = -1L;

  public WebViewScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WebViewScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Toolbar) bindings[1]
        , (SwipeRefreshLayout) bindings[2]
        , (WebView) bindings[3]
        , OfferWallReadErrorBinding.bind((View) bindings[4])
        );
    ((View) bindings[0]).setTag(null);
    // After the root's tag in slot 0 is cleared, setRootTag stores this binding on the root so it
    // can be found from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is reported as handled, and nothing is stored.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so running the bindings only clears the flags and hasPendingBindings
      // turns false.
      mDirtyFlags = 0;
    }
  }
}
