/*
 * Concrete binding for an image-list screen with no variables. The public constructor has
 * mapBindings fill seven slots, the tagged root at 0 and six id'd views at 1 to 6, and the private
 * constructor casts slots 1 to 6 into ListScreenBindingBase in that order. After construction the
 * dirty flag is 0x1 and a rebind is requested. executeBindings only clears the flag, so
 * hasPendingBindings turns false after that first pass and stays false until invalidateAll is
 * called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the multiple_images layout: its views found by id; it binds no variables.
 */
public class ListScreenBinding extends ListScreenBindingBase {
  /**
   * No included layouts, so only the ids below are resolved.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers must match the bindings indices cast in the private constructor; changing one
    // without the other passes the wrong view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.no_image_layout, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.progress, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.recycler_view, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.select_button, 4);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.spinner, 5);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.toolbar, 6);
  }

  /**
   * -1 sets every bit, so the binding counts as pending even before invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ListScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at 0 plus six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ListScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A layout view of a different class than its cast here throws ClassCastException during
    // construction.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (ProgressBar) bindings[2]
        , (RecyclerView) bindings[3]
        , (TextView) bindings[4]
        , (AppCompatSpinner) bindings[5]
        , (Toolbar) bindings[6]
        );
    ((View) bindings[0]).setTag(null);
    // Links this binding to root so later lookups on the view return it.
    setRootTag(root);
    // Lowers the flag to 0x1 and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces all bits with bit 0, the only flag in use.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true until the scheduled executeBindings has cleared the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every id; there are no variables to store.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No bound expressions exist, so clearing the flag is the whole pass.
      mDirtyFlags = 0;
    }
  }
}
