/*
 * Maps game_discovery_progress_item into five slots and hands slots 1 to 4 (border, card content,
 * thumbnail, progress bar) to its parent. The root is cleared and tagged but is not passed on.
 * With nothing bound, invalidateAll only sets a flag that the next executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout game_discovery_progress_item; the root is slot 0 and the views with ids follow.
 */
public class CardProgressBinding extends ProgressCardBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The slot numbers here decide which cast in the private constructor each view receives.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.border, 1);
    sViewsWithIds.put(R.id.card_content, 2);
    sViewsWithIds.put(R.id.thumbnail, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
  }
  private long mDirtyFlags;

  public CardProgressBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Five slots: the root plus four ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private CardProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ProgressBar) bindings[4]
        );
    // Every bit set at first; invalidateAll below narrows this to 0x1.
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id and value is reported as set, and nothing is kept.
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
      // Nonzero only between invalidateAll and the next executeBindings.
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
