/*
 * Binds a saved-article row and fills its title from the item view model. setViewModel, directly
 * or through setVariable, stores the model, sets bit 0 of the dirty flags and asks for a rebind.
 * executeBindings then reads the model under the lock, clears the flags and writes the title. The
 * thumbnail and icon views are mapped but not written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.article.ArticleStockPageItemViewModel;

import jp.veldalix.gamewith.R;

/**
 * Binds layout item_artcle_stock; the root is slot 0 and the views with ids follow.
 */
public class ImageTextItemBinding extends IconTextBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.thumbnail, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.icon, 3);
  }
  private long mDirtyFlags;

  public ImageTextItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ImageTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    mDirtyFlags = 0xffffffffffffffffL;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The variable id is not checked. Null or a view model is stored; for example,
    // setVariable(anyId, null) empties the title on the next rebind. Any other type returns false
    // and changes nothing.
    if (variable == null || variable instanceof ArticleStockPageItemViewModel) {
      setViewModel((ArticleStockPageItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ArticleStockPageItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property-change callbacks with field id 0.
    notifyPropertyChanged(0);
    // Schedules executeBindings, which reads mViewModel when it runs.
    super.requestRebind();
  }

  /**
   * Writes the view model's title into the title view.
   */
  @Override
  protected void executeBindings() {
    ArticleStockPageItemViewModel viewModel;
    synchronized(this) {
      mDirtyFlags = 0;
      // The model is read in the same lock that clears the flags. A model set after this point
      // marks the flags again and gets its own rebind.
      viewModel = mViewModel;
    }
    // A null view model sets the text to null, which a TextView shows as empty.
    title.setText(viewModel != null ? viewModel.getTitle() : null);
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
