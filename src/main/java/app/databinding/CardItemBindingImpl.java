/*
 * Maps the search_article_list_item views into eight slots and passes seven of them to its parent,
 * including the root itself as a FrameLayout. No variables or observables are bound, so the dirty
 * flag only tracks whether a requested rebind has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout search_article_list_item; the root is slot 0 and the views with ids follow.
 */
public class CardItemBindingImpl extends CardItemBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers follow this table, but the parent receives slots in its own parameter order:
    // divider (slot 7) goes second and content_layout (slot 3) goes last.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_row, 1);
    sViewsWithIds.put(R.id.icon_image, 2);
    sViewsWithIds.put(R.id.content_layout, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.subtitle_text, 5);
    sViewsWithIds.put(R.id.count_text, 6);
    sViewsWithIds.put(R.id.divider, 7);
  }
  private long mDirtyFlags;

  public CardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root plus the seven ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The card_row view in slot 1 is found during mapping but is not handed to the parent.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (android.view.View) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[3]
        );
    // Immediately narrowed to 0x1 by invalidateAll at the end of the constructor.
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id and value and reports it as set, without storing anything.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no bindings to apply, so the pass only marks the binding clean.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from invalidateAll until the next executeBindings.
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
