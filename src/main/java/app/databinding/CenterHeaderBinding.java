package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Screen header: a left icon, a centred title and a right icon (both icons hidden until used).
 */
public abstract class CenterHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView leftImage;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView rightImage;

  protected CenterHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView leftImage,
      android.widget.TextView titleText,
      android.widget.ImageView rightImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.titleText = titleText;
    this.rightImage = rightImage;
  }
}
