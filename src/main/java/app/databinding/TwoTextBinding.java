/*
 * Wraps a layout with two text views: a subclass passes both views to the constructor, and bind
 * attaches an already inflated view to one fixed layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a right side menu list header: the list name and its "all" link.
 */
public abstract class TwoTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView all;

  protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView secondText, TextView all) {
    super(_bindingComponent, _root, _localFieldCount);
    this.secondText = secondText;
    this.all = all;
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View view) {
    // Uses the default binding component, and view should be the root of that layout for the cast
    // to this type to hold.
    return (TwoTextBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, jp.veldalix.gamewith.R.layout.item_right_side_menu_article_list_title);
  }
}
