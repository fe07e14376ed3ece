/*
 * Binds the web page layout. mapBindings fills a 7-slot array, using sIncludes to put the included
 * panel's binding in slot 2 and sViewsWithIds for the refresh layout, the web view and the two
 * buttons. The included binding is registered as a contained child, and invalidation, pending
 * checks, the lifecycle owner and execution are all forwarded to it. In mDirtyFlags, bit 0 marks a
 * change in the panel and bit 1 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.veldalix.gamewith.presentation.view.webview.NestedScrollingWebView;

public class WebViewFabBindingImpl extends WebViewFabBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The root takes slot 0, and slot 1 is the frame that holds the include. The panel's binding
    // goes into slot 2, and the listed ids take slots 3 to 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(
            7
    );
    sIncludes.setIncludes(1, new String[]{"include_read_error_layout"}, new int[]{2}, new int[]{2131558553});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363016, 3);
    sViewsWithIds.put(2131363429, 4);
    sViewsWithIds.put(2131362310, 5);
    sViewsWithIds.put(2131362309, 6);
  }
  /**
   * Every bit is set at start, so the binding stays pending until its first execution.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final CoordinatorLayout coordinatorRoot;
  @NonNull
  private final FrameLayout frameRoot;

  public WebViewFabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private WebViewFabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 1 is the included panel binding, which reaches onFieldChange as local field
    // 0. The view at slot 6 is passed as fabTop and the view at slot 5 as fabBottom.
    super(bindingComponent, root, 1
      , (ProgressPanelBinding) bindings[2]
      , (FloatingActionButton) bindings[6]
      , (FloatingActionButton) bindings[5]
      , (SwipeRefreshLayout) bindings[3]
      , (NestedScrollingWebView) bindings[4]
      );
    // Routes the panel binding's rebind requests through this binding.
    this.setContainedBinding(this.readErrorLayout);
    this.coordinatorRoot = (CoordinatorLayout) bindings[0];
    // Clears the mapping tags on both root views now that they have been found.
    this.coordinatorRoot.setTag(null);
    this.frameRoot = (FrameLayout) bindings[1];
    this.frameRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 is the full-invalidation flag; the panel is invalidated in its own binding.
        mDirtyFlags = 0x2L;
    }
    readErrorLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the panel also counts, so this returns true if either binding still has
    // work.
    if (readErrorLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The panel follows the same lifecycle owner as this binding.
    readErrorLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables: any id is accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the panel, is observed; other ids report no change.
    switch (localFieldId) {
      case 0 :
        return onReadErrorChanged((ProgressPanelBinding) object, fieldId);
    }
    return false;
  }
  private boolean onReadErrorChanged(ProgressPanelBinding ReadError, int fieldId) {
    // Field id 0 sets bit 0 and returns true; other ids leave the flags alone and return false.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared first, and then execution cascades into the panel's binding.
        mDirtyFlags = 0;
    }
    executeBindingsOn(readErrorLayout);
  }
  /* flag mapping
      flag 0 (0x1L): ReadError
      flag 1 (0x2L): null
    flag mapping end*/
}
