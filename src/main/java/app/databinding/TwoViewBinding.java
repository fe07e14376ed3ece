/*
 * Holds two views of a small layout and binds them from a view that is already inflated. bind
 * without a component uses the library default and calls the two-argument form, which asks
 * ViewDataBinding.bind for this layout resource's binding and casts the result.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class TwoViewBinding extends ViewDataBinding {

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  protected TwoViewBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, View firstView, View secondView) {
    super(bindingComponent, root, localFieldCount);
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @NonNull
  public static TwoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TwoViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout resource id tells the library which binding class to build for the given view.
    return (TwoViewBinding) ViewDataBinding.bind(bindingComponent, view, 2131558838);
  }
}
