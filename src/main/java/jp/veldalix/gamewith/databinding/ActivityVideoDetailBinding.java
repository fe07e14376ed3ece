/*
 * Exposes the video detail screen's header container and page ViewPager, found once from the
 * inflated layout. Having no variables, it never runs bindings or watches fields.
 */
package jp.veldalix.gamewith.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding of the activity_video_detail layout: the header and the video pager; it binds no variables.
 */
public class ActivityVideoDetailBinding extends ViewDataBinding {
  /**
   * Index table for mapBindings: header at 1 and view_pager at 2; index 0 holds the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.header, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.view_pager, 2);
  }

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ViewPager viewPager;

  public ActivityVideoDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Requests three slots, one for the root and one for each mapped ID.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityVideoDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The casts follow the layout: if header is not a FrameLayout or view_pager not a ViewPager,
    // construction throws ClassCastException.
    this.header = (FrameLayout) bindings[1];
    this.viewPager = (ViewPager) bindings[2];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
