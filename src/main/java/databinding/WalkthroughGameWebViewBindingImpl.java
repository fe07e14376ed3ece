/*
 * Builds the WebRefreshPanelBinding for walkthrough_game_web_view from a four-slot array. The view
 * at slot 3 is wrapped in a new ProgressPanelBindingImpl, and that panel is passed up with the
 * swipe-refresh and web views from slots 1 and 2. After the root is tagged, one dirty flag records
 * whether a binding pass is pending.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout walkthrough_game_web_view; the root is slot 0 and the views with ids follow.
 */
public class WalkthroughGameWebViewBindingImpl extends app.databinding.WebRefreshPanelBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
    sViewsWithIds.put(R.id.web_view, 2);
    sViewsWithIds.put(R.id.read_error_layout, 3);
  }
  private long mDirtyFlags;

  public WalkthroughGameWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Four slots: the root and three ids; there are no includes.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private WalkthroughGameWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The panel goes first here, unlike the slot order: slot 3 is passed before slots 1 and 2.
    super(bindingComponent, root, 0
        , new app.databinding.ProgressPanelBindingImpl(bindingComponent, (View) bindings[3])
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (android.webkit.WebView) bindings[2]
        );
    // All bits set, then narrowed to bit 0 by invalidateAll below.
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only the flag is cleared; no expression feeds the views.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True until the first pass runs, and again after every invalidateAll.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
