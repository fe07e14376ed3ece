/*
 * Builds the page binding from sixteen views found by id and the root of one included panel, and
 * passes them all to ArticleDetailBindingBase. mapBindings returns an 18-slot array with the root
 * at 0. The private constructor casts slots 1 to 16 to their widget types and wraps slot 17 in a
 * new ProgressPanelBindingImpl. It then tags the root and calls invalidateAll, which marks one
 * dirty bit and schedules a rebind; executeBindings only clears that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout walkthrough_top; the root is slot 0 and the views with ids follow.
 */
public class ArticleDetailBinding extends ArticleDetailBindingBase {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each slot number here must match the index read in the private constructor; the largest is
    // 17, which makes the array size 18 in mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
    sViewsWithIds.put(R.id.web_view, 2);
    sViewsWithIds.put(R.id.native_view_layout, 3);
    sViewsWithIds.put(R.id.cover_image, 4);
    sViewsWithIds.put(R.id.headerVideoLayout, 5);
    sViewsWithIds.put(R.id.hv_ad_info_layout, 6);
    sViewsWithIds.put(R.id.hv_ad_icon, 7);
    sViewsWithIds.put(R.id.hv_ad_title, 8);
    sViewsWithIds.put(R.id.hv_ad_description, 9);
    sViewsWithIds.put(R.id.global_menu_layout, 10);
    sViewsWithIds.put(R.id.global_menu_recycler_view, 11);
    sViewsWithIds.put(R.id.first_banner_ad_layout, 12);
    sViewsWithIds.put(R.id.first_banner_ad, 13);
    sViewsWithIds.put(R.id.walkthrough_article_ranking_recycler_view, 14);
    sViewsWithIds.put(R.id.ranking_more_button, 15);
    sViewsWithIds.put(R.id.article_list_button, 16);
    sViewsWithIds.put(R.id.include_read_error_layout_view, 17);
  }
  private long mDirtyFlags;

  public ArticleDetailBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private ArticleDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast throws ClassCastException if the layout's view at that id has a different type, so
    // the layout and these casts must change together. Slot 17 is not cast to a widget; it becomes
    // the root view of a nested panel binding.
    super(bindingComponent, root, 0
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (android.webkit.WebView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.FrameLayout) bindings[12]
        , (jp.veldalix.gamewith.presentation.ad.admanager.AdManagerBannerAdFrameView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.Button) bindings[15]
        , (android.widget.Button) bindings[16]
        , new app.databinding.ProgressPanelBindingImpl(bindingComponent, (View) bindings[17])
        );
    // invalidateAll overwrites this with 0x1 below; either value is non-zero, so a rebind counts
    // as pending until executeBindings clears it.
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so that a later lookup from that view returns this
    // instance.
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
