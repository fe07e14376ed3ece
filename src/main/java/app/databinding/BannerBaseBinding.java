/*
 * Holds three views of a header layout as final public fields that a subclass supplies once
 * through the constructor; it binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the left-aligned header: a back button, a second icon and the title text.
 */
public abstract class BannerBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final TextView titleText;

  protected BannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backButton, AppCompatImageView backIcon, TextView titleText) {
    // Stored without null checks. The two image parameters share a type, so passing them in
    // swapped order compiles but exchanges the fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.backIcon = backIcon;
    this.titleText = titleText;
  }
}
