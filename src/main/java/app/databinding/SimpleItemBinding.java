/*
 * Abstract binding for a list row with a RelativeLayout root, an ImageView and three TextViews.
 * Its bind factories attach it to an already inflated view and go through a fixed layout id. The
 * constructor only stores each view after the ViewDataBinding base is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  protected SimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView titleView, ImageView iconView, TextView subtitleView,
      TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  public static SimpleItemBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which may be null; pass a component to the
    // overload below to choose one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SimpleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The fixed layout id identifies the view's layout to the library. The cast succeeds only when
    // that id yields a SimpleItemBinding.
    return (SimpleItemBinding)bind(component, view, 2131558708);
  }
}
