/*
 * Stores a saved-article row's views, set once by a subclass, together with the row's view model.
 * setViewModel is abstract, so how the model reaches the views is up to the subclass. getViewModel
 * only reads back the field.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.article.ArticleStockPageItemViewModel;

/**
 * One saved article: thumbnail, title (bound from the item view model) and the action icon.
 */
public abstract class IconTextBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView thumbnail;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.ImageView icon;

  /**
   * Null until a view model is set. Null may also be set on purpose, and getViewModel then returns
   * null.
   */
  @Nullable
  protected ArticleStockPageItemViewModel mViewModel;

  public abstract void setViewModel(@Nullable ArticleStockPageItemViewModel viewModel);

  @Nullable
  public ArticleStockPageItemViewModel getViewModel() {
    return mViewModel;
  }

  protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView thumbnail,
      android.widget.TextView title,
      android.widget.ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.title = title;
    this.icon = icon;
  }
}
