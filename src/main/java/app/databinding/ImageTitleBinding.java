/*
 * Holds a side-menu article row's image and title views, set once by a subclass, and offers bind
 * to wrap an already inflated row view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a right side menu article row: the thumbnail and the title.
 */
public abstract class ImageTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  protected ImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static ImageTitleBinding bind(@NonNull View view) {
    // Builds the binding for the view from this row layout's id using the default component. The
    // result is cast to this type, so the view must come from that layout.
    return (ImageTitleBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, jp.veldalix.gamewith.R.layout.item_right_side_menu_article_list_item);
  }
}
