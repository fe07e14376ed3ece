/*
 * Holds the views of the bottom sheet layout as public final fields, filled once by a subclass
 * constructor that receives them already found, in parameter order. inflate hands the
 * custom_bottom_sheet layout id to DataBindingUtil, which inflates it and builds the matching
 * concrete binding; the returned object is that binding typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the option sheet: the dimming mask and the sheet with its two row patterns (copy link and option, or option only).
 */
public abstract class CoordinatorContentBinding extends ViewDataBinding {
  @NonNull
  public final View mask;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final LinearLayout pattern1Layout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout pattern2Layout;

  @NonNull
  public final LinearLayout badgeLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView subtitleText;

  /**
   * Parameter order is the contract with the subclass: each argument is stored unchanged in the
   * field of the same name, so swapping two arguments of the same type would compile and silently
   * swap the views.
   */
  protected CoordinatorContentBinding(Object _bindingComponent, View _root, int _localFieldCount, View mask, LinearLayout bottomSheetLayout, LinearLayout pattern1Layout, LinearLayout infoLayout, ImageView thumbnailImage, TextView countText, LinearLayout contentLayout, ImageView iconImage, TextView titleText, LinearLayout pattern2Layout, LinearLayout badgeLayout, ImageView arrowImage, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mask = mask;
    this.bottomSheetLayout = bottomSheetLayout;
    this.pattern1Layout = pattern1Layout;
    this.infoLayout = infoLayout;
    this.thumbnailImage = thumbnailImage;
    this.countText = countText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.pattern2Layout = pattern2Layout;
    this.badgeLayout = badgeLayout;
    this.arrowImage = arrowImage;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root the inflated view gets root's layout parameters, and it is added to
    // root only when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, jp.veldalix.gamewith.R.layout.custom_bottom_sheet, root, attachToRoot);
  }
}
