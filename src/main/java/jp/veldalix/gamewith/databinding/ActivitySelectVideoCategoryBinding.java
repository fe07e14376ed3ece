/*
 * Keeps the toolbar and category RecyclerView of the video category picker, looked up once when
 * the binding is built. It holds no variables or observables, so its binding methods do nothing.
 */
package jp.veldalix.gamewith.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the activity_select_video_category layout: the toolbar and the category list; it binds
 * no variables.
 */
public class ActivitySelectVideoCategoryBinding extends ViewDataBinding {
  /**
   * Slot numbers for mapBindings: toolbar goes to index 1 and category_recycler to 2, leaving 0
   * for the root view.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.toolbar, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.category_recycler, 2);
  }

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView categoryRecycler;

  public ActivitySelectVideoCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 3 covers the root and both IDed views; adding an ID to the map needs the
    // count raised to match.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivitySelectVideoCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.toolbar = (Toolbar) bindings[1];
    this.categoryRecycler = (RecyclerView) bindings[2];
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so it can be fetched from that view later.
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
