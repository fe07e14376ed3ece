/*
 * Binds a community list layout that has a swipe-refresh list and two included layouts, an error
 * panel and a header. mapBindings fills a 7-slot array, using sIncludes to place each included
 * layout's binding in its own slot and sViewsWithIds for the refresh layout and the list. The two
 * included bindings are registered as contained children. Invalidation, pending checks, the
 * lifecycle owner and execution are all forwarded to them. In mDirtyFlags, bit 0 marks the error
 * panel as changed, bit 1 the header, and bit 2 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.veldalix.gamewith.presentation.view.CustomSwipeRefreshLayout;

public class CommunityListRefreshBindingImpl extends CommunityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: root 0, frame 1, header container 2, error panel binding 3, header binding 4,
    // refresh layout 5 and list 6. Each setIncludes call names the slot of the view that holds the
    // include, the include's layout name, the slot its binding goes into and its layout resource.
    sIncludes = new ViewDataBinding.IncludedLayouts(
            7
    );
    sIncludes.setIncludes(1, new String[]{"include_read_error_layout"}, new int[]{3}, new int[]{2131558553});
    sIncludes.setIncludes(2, new String[]{"community_header_view"}, new int[]{4}, new int[]{2131558458});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363016, 5);
    sViewsWithIds.put(2131362861, 6);
  }
  /**
   * All bits are set at start, so the binding counts as pending until its first execution.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final RelativeLayout relativeRoot;
  @NonNull
  private final FrameLayout frameRoot;

  public CommunityListRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CommunityListRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount 2 covers the two included bindings, which reach onFieldChange as local
    // fields 0 and 1.
    super(bindingComponent, root, 2
      , (CommunityHeaderBinding) bindings[4]
      , (ProgressPanelBinding) bindings[3]
      , (LinearLayout) bindings[2]
      , (RecyclerView) bindings[6]
      , (CustomSwipeRefreshLayout) bindings[5]
      );
    // Registers the included bindings as children, so their rebind requests are routed through
    // this binding.
    setContainedBinding(this.communityHeader);
    setContainedBinding(this.readErrorLayout);
    // Clears the mapping tags on the header container and on both root views now that they have
    // been found.
    this.headerContainer.setTag(null);
    this.relativeRoot = (RelativeLayout) bindings[0];
    this.relativeRoot.setTag(null);
    this.frameRoot = (FrameLayout) bindings[1];
    this.frameRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 is the whole-binding flag. The children are invalidated separately because their
        // own flags live in their own bindings.
        mDirtyFlags = 0x4L;
    }
    readErrorLayout.invalidateAll();
    communityHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work in either included binding also counts, so a caller that checks only this binding still
    // sees pending child work.
    if (readErrorLayout.hasPendingBindings()) {
        return true;
    }
    if (communityHeader.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwards the owner so the included layouts follow the same lifecycle as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    readErrorLayout.setLifecycleOwner(lifecycleOwner);
    communityHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables: every id is accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the error panel and 1 is the header; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onReadErrorChanged((ProgressPanelBinding) object, fieldId);
      case 1 :
        return onCommunityHeaderChanged((CommunityHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onReadErrorChanged(ProgressPanelBinding ReadError, int fieldId) {
    // Only field id 0 counts as a change and sets bit 0 (0x1); any other id returns false and
    // leaves the flags untouched.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
    }
    return false;
  }
  private boolean onCommunityHeaderChanged(CommunityHeaderBinding CommunityHeader, int fieldId) {
    // Field id 0 sets bit 1 (0x2) for the header; other ids return false.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared first; execution then cascades into the error panel and then the
        // header binding, in that order.
        mDirtyFlags = 0;
    }
    executeBindingsOn(readErrorLayout);
    executeBindingsOn(communityHeader);
  }
  /* flag mapping
      flag 0 (0x1L): ReadError
      flag 1 (0x2L): CommunityHeader
      flag 2 (0x4L): null
    flag mapping end*/
}
