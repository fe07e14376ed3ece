/*
 * Exposes six rows of a menu footer layout as final fields that a subclass fills in its
 * constructor. A static bind resolves an inflated footer view to its binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the right side menu footer: the help, about, settings, inquiry, login and widget settings rows.
 */
public abstract class ButtonGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout extra;

  @NonNull
  public final LinearLayout help;

  @NonNull
  public final LinearLayout inquiry;

  @NonNull
  public final LinearLayout about;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final LinearLayout widgetSetting;

  /**
   * All six views share the LinearLayout type, so only their position ties them to fields; a swap
   * compiles and puts the wrong row in a field.
   */
  protected ButtonGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout extra, LinearLayout help, LinearLayout inquiry, LinearLayout about, LinearLayout setting, LinearLayout widgetSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extra = extra;
    this.help = help;
    this.inquiry = inquiry;
    this.about = about;
    this.setting = setting;
    this.widgetSetting = widgetSetting;
  }

  @NonNull
  public static ButtonGroupBinding bind(@NonNull View view) {
    // Uses the default component and casts the library's result, which assumes the view was
    // inflated from item_right_side_menu_footer.
    return (ButtonGroupBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, jp.veldalix.gamewith.R.layout.item_right_side_menu_footer);
  }
}
