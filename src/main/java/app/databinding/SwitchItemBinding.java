/*
 * Holds references to two TextViews and a Switch, each assigned once after the ViewDataBinding
 * constructor runs. It has no factories and binds no data, so a subclass supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final Switch toggleSwitch;

  @NonNull
  public final TextView subtitleView;

  protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, Switch toggleSwitch, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.toggleSwitch = toggleSwitch;
    this.subtitleView = subtitleView;
  }
}
