/*
 * Maps eighteen slots in the recruit layout, the root and seventeen id views, and passes most of
 * them to AdBannerLayoutBinding. Three of those views are not passed as views but wrapped in fresh
 * nested bindings. These are a BannerItemBindingImpl for header_view, a
 * MonstRecruitOrderSheetBindingImpl for options_view and a MonstRecruitLockBindingImpl for
 * sub_banner. Its own state is a single dirty flag that starts all set, becomes 0x1 on
 * invalidateAll and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout monst_multi_recruit; the root is slot 0 and the views with ids follow.
 */
public class TabPagerBinding3 extends AdBannerLayoutBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_container, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.text_one, 3);
    sViewsWithIds.put(R.id.second_layout, 4);
    sViewsWithIds.put(R.id.paste_text, 5);
    sViewsWithIds.put(R.id.text_two, 6);
    sViewsWithIds.put(R.id.third_layout, 7);
    sViewsWithIds.put(R.id.subtitle_view, 8);
    sViewsWithIds.put(R.id.title_view, 9);
    sViewsWithIds.put(R.id.progress_bar, 10);
    sViewsWithIds.put(R.id.fifth_layout, 11);
    sViewsWithIds.put(R.id.fifth_text, 12);
    sViewsWithIds.put(R.id.sixth_layout, 13);
    sViewsWithIds.put(R.id.ad_banner, 14);
    sViewsWithIds.put(R.id.header_view, 15);
    sViewsWithIds.put(R.id.options_view, 16);
    sViewsWithIds.put(R.id.sub_banner, 17);
  }
  private long mDirtyFlags;

  public TabPagerBinding3(@Nullable DataBindingComponent bindingComponent, View root) {
    // 18 is the root plus the seventeen ids in sViewsWithIds; no included layouts are declared,
    // and the three nested bindings are instead built by hand from their slots' views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
  }

  private TabPagerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the parent constructor, not slot order: slot 15 comes first and slots
    // 16, 17 and 14 come last.
    super(bindingComponent, root, 0
        , new app.databinding.BannerItemBindingImpl(bindingComponent, (View) bindings[15])
        , (android.widget.ScrollView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ProgressBar) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[13]
        , new app.databinding.MonstRecruitOrderSheetBindingImpl(bindingComponent, (View) bindings[16])
        , new app.databinding.MonstRecruitLockBindingImpl(bindingComponent, (View) bindings[17])
        , (jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView) bindings[14]
        );
    // Every bit set keeps hasPendingBindings true until invalidateAll narrows it to 0x1.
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules a rebind; with nothing bound, its only effect is the flag reset in
    // executeBindings.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
