/*
 * Holds direct references to the reward screen's web view and progress view, resolved once from
 * the inflated layout through the data binding library. It has no variables or observables, so
 * every binding step is a no-op.
 */
package jp.veldalix.gamewith.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the activity_ad_reward layout: the reward page's web view and the progress view; it
 * binds no variables.
 */
public class ActivityAdRewardBinding extends ViewDataBinding {
  /**
   * Gives each ID its slot in the array that mapBindings fills; slot 0 is the root, so web_view
   * takes 1 and progress_view 2.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.web_view, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.progress_view, 2);
  }

  @NonNull
  public final WebView webView;

  @NonNull
  public final View progressView;

  public ActivityAdRewardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two IDed views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityAdRewardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since no observable is watched.
    super(bindingComponent, root, 0);
    this.webView = (WebView) bindings[1];
    this.progressView = (View) bindings[2];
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
