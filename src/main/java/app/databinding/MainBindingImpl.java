/*
 * Concrete binding for a list screen with a status text, two empty texts, a retry panel, a search
 * bar with back, clear, sort and tune buttons, and a progress bar. The constructor has mapBindings
 * fill 15 slots, the root at 0 and 14 id'd views at 1 to 14, then casts them and passes them to
 * PrinoVelBinding. No variables or observed fields exist, so the dirty flag only records whether
 * the pass requested by invalidateAll has run yet.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Binds layout monst_collection; the root is slot 0 and the views with ids follow.
 */
public class MainBindingImpl extends PrinoVelBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers are the bindings indices used in the private constructor; renumbering one entry
    // means changing its cast there too.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list, 1);
    sViewsWithIds.put(R.id.status, 2);
    sViewsWithIds.put(R.id.empty, 3);
    sViewsWithIds.put(R.id.empty_search_result, 4);
    sViewsWithIds.put(R.id.retry_view, 5);
    sViewsWithIds.put(R.id.retry_text, 6);
    sViewsWithIds.put(R.id.refresh_button, 7);
    sViewsWithIds.put(R.id.search_bar, 8);
    sViewsWithIds.put(R.id.back_button, 9);
    sViewsWithIds.put(R.id.keyword_edit_text, 10);
    sViewsWithIds.put(R.id.clean_keyword_button, 11);
    sViewsWithIds.put(R.id.sort_button, 12);
    sViewsWithIds.put(R.id.tune_button, 13);
    sViewsWithIds.put(R.id.progress_bar, 14);
  }
  private long mDirtyFlags;

  public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Fifteen slots: the root at 0 plus the 14 ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 to 14 are passed in order except slot 6, which mapBindings fills but the base does
    // not receive; the argument order must match the base constructor's parameters.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.Button) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.EditText) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ProgressBar) bindings[14]
        );
    // Every bit set until invalidateAll below lowers it to 0x1.
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Requests the first rebind; hasPendingBindings stays true until it runs.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports any id as set; nothing is stored.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No bound expressions, so clearing the flag is the whole pass.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Uses the same lock as the writers of mDirtyFlags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only flag in use.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
