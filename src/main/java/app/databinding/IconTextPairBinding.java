/*
 * Holds typed references to a layout's three image views and two text views, so callers can set
 * icons and text without lookups. The class only stores what a subclass constructor passes in. Its
 * parameter order (left, right, title, end, subtitle) differs from the field order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class IconTextPairBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final TextView titleText;

  protected IconTextPairBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, AppCompatImageView iconLeft, AppCompatImageView iconRight, TextView titleText,
                                AppCompatImageView iconEnd, TextView subtitleText) {
    super(bindingComponent, root, localFieldCount);
    this.iconLeft = iconLeft;
    this.iconEnd = iconEnd;
    this.subtitleText = subtitleText;
    this.iconRight = iconRight;
    this.titleText = titleText;
  }
}
