/*
 * Builds the tab-pager binding from the walkthrough_game layout. mapBindings fills a 14-slot array
 * from the view tree, the constructor casts the slots TabPagerBinding needs into its fields, and
 * then it tags the root. One dirty flag, set by invalidateAll and cleared by executeBindings, is
 * all the state; no variables or observed fields drive the views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout walkthrough_game; the root is slot 0 and the views with ids follow.
 */
public class WalkthroughGameBindingImpl extends TabPagerBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 13 follow this id list; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_layout, 1);
    sViewsWithIds.put(R.id.app_bar, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.toolbar_title_layout, 4);
    sViewsWithIds.put(R.id.navigation_icon, 5);
    sViewsWithIds.put(R.id.subtitle, 6);
    sViewsWithIds.put(R.id.tab_layout, 7);
    sViewsWithIds.put(R.id.view_pager, 8);
    sViewsWithIds.put(R.id.frame, 9);
    sViewsWithIds.put(R.id.on_boarding_layout, 10);
    sViewsWithIds.put(R.id.action_icon_two, 11);
    sViewsWithIds.put(R.id.drawer_on_boarding_layout, 12);
    sViewsWithIds.put(R.id.icon, 13);
  }
  /**
   * Starts at 0 and is set to all ones only after the superclass constructor returns.
   */
  private long mDirtyFlags;

  public WalkthroughGameBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Count 14 is the root plus the thirteen ids; includes are null because the layout embeds no
    // binding.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private WalkthroughGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers, not list position, decide which view each field gets: for example, slot 5
    // (navigation_icon) becomes navigationIcon, the third view argument.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (jp.veldalix.gamewith.presentation.view.tablayout.RoundTabLayout) bindings[7]
        , (androidx.viewpager2.widget.ViewPager2) bindings[8]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.FrameLayout) bindings[12]
        , (android.widget.ImageView) bindings[13]
        );
    // Marks every bit dirty; invalidateAll below narrows it to bit 0 and schedules the first pass.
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
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reading under the same lock as the writers keeps the check consistent with a concurrent
      // invalidateAll or executeBindings.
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
