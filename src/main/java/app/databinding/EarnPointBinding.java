/*
 * Gives screen code typed access to the point screen's views. A subclass finds them in the
 * inflated layout and passes them to the protected constructor, which stores each one in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the earn_point_list screen: the point page button and the offer wall card.
 */
public abstract class EarnPointBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pointIcon;

  @NonNull
  public final Button pointPage;

  @NonNull
  public final CardView offerWall;

  @NonNull
  public final ImageView offerWallIcon;

  @NonNull
  public final TextView offerWallText;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are matched by position, so a subclass must pass the nine views in exactly this
   * order. Swapping two of the same type, such as any two of the four TextViews, compiles but
   * binds the wrong view to the field.
   */
  protected EarnPointBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView pointIcon, Button pointPage, CardView offerWall, ImageView offerWallIcon, TextView offerWallText, ImageView headerImage, TextView headerText, TextView pointText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointIcon = pointIcon;
    this.pointPage = pointPage;
    this.offerWall = offerWall;
    this.offerWallIcon = offerWallIcon;
    this.offerWallText = offerWallText;
    this.headerImage = headerImage;
    this.headerText = headerText;
    this.pointText = pointText;
    this.titleText = titleText;
  }
}
