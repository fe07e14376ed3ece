/*
 * Abstract binding holding a RelativeLayout and a ProgressBar. Its bind factories attach to a view
 * that has already been inflated rather than inflating a new one.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  protected ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
  }

  public static ProgressItemBinding bind(@NonNull View view) {
    // Falls back to the default component from DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProgressItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The fixed layout id tells the library which layout the view came from. The cast holds only
    // when that id yields a binding of this type.
    return (ProgressItemBinding)bind(component, view, 2131558837);
  }
}
