/*
 * Declares the views of a bottom-sheet layout as public final fields so callers reach them without
 * lookups. The views are a CustomOnePostBottomSheet, an edit text and a button, image views, eight
 * RelativeLayouts named as panels, WrapTextViews, frames, a progress bar, a scroll view and a
 * nested BannerBaseBinding for an included header. OnePostBottomSheetBindingImpl finds every view
 * and passes it to the protected constructor, which stores each one as given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOnePostBottomSheet;
import jp.veldalix.gamewith.presentation.view.text.WrapTextView;

public abstract class OnePostBottomSheetBinding extends ViewDataBinding {
  /**
   * Filled from slot 54 of the bindings array in OnePostBottomSheetBindingImpl; slot numbers do
   * not follow field order anywhere in this class.
   */
  public final CustomOnePostBottomSheet bottomSheet;

  /**
   * Slot 1, which the Impl's include table names as the parent of the included header; the Impl
   * clears its tag after construction.
   */
  public final LinearLayout contentLayout;

  public final AppCompatImageView iconLeft;

  public final AppCompatImageView iconRight;

  /**
   * Typed as a plain View rather than a widget and filled from slot 44.
   */
  public final View divider;

  /**
   * Also a plain View, filled from slot 47.
   */
  public final View overlay;

  public final AppCompatImageView iconTop;

  public final RelativeLayout titleBar;

  /**
   * Filled from slot 45.
   */
  public final Button submitButton;

  public final AppCompatImageView iconSearch;

  /**
   * Filled from slot 8.
   */
  public final AppCompatEditText editText;

  public final AppCompatImageView iconFirst;

  public final AppCompatImageView iconSecond;

  public final AppCompatImageView iconThird;

  public final AppCompatImageView iconFourth;

  public final RelativeLayout panelFirst;

  public final AppCompatImageView iconFifth;

  public final FrameLayout frameContainer;

  public final TextView titleText;

  /**
   * The only field that holds a binding rather than a view, filled from slot 2. The Impl registers
   * it with setContainedBinding and forwards invalidation, pending checks, the lifecycle owner and
   * execution to it.
   */
  public final BannerBaseBinding headerBinding;

  public final AppCompatImageView iconSixth;

  public final AppCompatImageView iconSeventh;

  public final RelativeLayout panelSecond;

  public final AppCompatImageView iconEighth;

  public final AppCompatImageView iconNinth;

  public final RelativeLayout panelThird;

  public final AppCompatImageView iconTenth;

  public final AppCompatImageView iconEleventh;

  public final RelativeLayout panelFourth;

  public final AppCompatImageView iconTwelfth;

  public final AppCompatImageView iconThirteenth;

  public final RelativeLayout panelFifth;

  public final TextView labelText;

  /**
   * Filled from slot 30, while textSecondary below comes from slot 38, so neighbouring fields can
   * sit far apart in the array.
   */
  public final WrapTextView textPrimary;

  public final WrapTextView textSecondary;

  public final AppCompatImageView iconFourteenth;

  public final RelativeLayout panelSixth;

  /**
   * Filled from slot 34.
   */
  public final LinearLayout listLayout;

  public final AppCompatImageView iconFifteenth;

  public final RelativeLayout panelSeventh;

  public final AppCompatImageView iconSixteenth;

  public final AppCompatImageView iconSeventeenth;

  public final WrapTextView textOne;

  public final WrapTextView textTwo;

  public final WrapTextView textThree;

  public final WrapTextView textFour;

  public final AppCompatImageView iconEighteenth;

  public final RelativeLayout panelEighth;

  /**
   * Filled from slot 26, between panelEighth at 25 and iconEighteenth at 27.
   */
  public final WrapTextView textFive;

  public final FrameLayout frameOne;

  public final FrameLayout frameTwo;

  public final LinearLayout linearOne;

  /**
   * Filled from slot 55, the last slot of the array.
   */
  public final ProgressBar progressBar;

  /**
   * Filled from slot 3, whose id the Impl takes from the imported R class rather than a literal.
   */
  public final ScrollView scrollView;

  /**
   * Filled from slot 7.
   */
  public final TextView titleView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 1,
   * which its onFieldChange handles as the header binding. Every view argument is stored without
   * checks.
   */
  protected OnePostBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomOnePostBottomSheet bottomSheet, LinearLayout contentLayout,
      AppCompatImageView iconLeft, AppCompatImageView iconRight, View divider, View overlay,
      AppCompatImageView iconTop, RelativeLayout titleBar, Button submitButton,
      AppCompatImageView iconSearch, AppCompatEditText editText, AppCompatImageView iconFirst,
      AppCompatImageView iconSecond, AppCompatImageView iconThird, AppCompatImageView iconFourth,
      RelativeLayout panelFirst, AppCompatImageView iconFifth, FrameLayout frameContainer,
      TextView titleText, BannerBaseBinding headerBinding, AppCompatImageView iconSixth,
      AppCompatImageView iconSeventh, RelativeLayout panelSecond, AppCompatImageView iconEighth,
      AppCompatImageView iconNinth, RelativeLayout panelThird, AppCompatImageView iconTenth,
      AppCompatImageView iconEleventh, RelativeLayout panelFourth, AppCompatImageView iconTwelfth,
      AppCompatImageView iconThirteenth, RelativeLayout panelFifth, TextView labelText,
      WrapTextView textPrimary, WrapTextView textSecondary, AppCompatImageView iconFourteenth,
      RelativeLayout panelSixth, LinearLayout listLayout, AppCompatImageView iconFifteenth,
      RelativeLayout panelSeventh, AppCompatImageView iconSixteenth,
      AppCompatImageView iconSeventeenth, WrapTextView textOne, WrapTextView textTwo,
      WrapTextView textThree, WrapTextView textFour, AppCompatImageView iconEighteenth,
      RelativeLayout panelEighth, WrapTextView textFive, FrameLayout frameOne, FrameLayout frameTwo,
      LinearLayout linearOne, ProgressBar progressBar, ScrollView scrollView, TextView titleView) {
    // The base class receives only the component, root and field count; the views are assigned
    // after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.contentLayout = contentLayout;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.divider = divider;
    this.overlay = overlay;
    this.iconTop = iconTop;
    this.titleBar = titleBar;
    this.submitButton = submitButton;
    this.iconSearch = iconSearch;
    this.editText = editText;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.panelFirst = panelFirst;
    this.iconFifth = iconFifth;
    this.frameContainer = frameContainer;
    this.titleText = titleText;
    this.headerBinding = headerBinding;
    this.iconSixth = iconSixth;
    this.iconSeventh = iconSeventh;
    this.panelSecond = panelSecond;
    this.iconEighth = iconEighth;
    this.iconNinth = iconNinth;
    this.panelThird = panelThird;
    this.iconTenth = iconTenth;
    this.iconEleventh = iconEleventh;
    this.panelFourth = panelFourth;
    this.iconTwelfth = iconTwelfth;
    this.iconThirteenth = iconThirteenth;
    this.panelFifth = panelFifth;
    this.labelText = labelText;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.iconFourteenth = iconFourteenth;
    this.panelSixth = panelSixth;
    this.listLayout = listLayout;
    this.iconFifteenth = iconFifteenth;
    this.panelSeventh = panelSeventh;
    this.iconSixteenth = iconSixteenth;
    this.iconSeventeenth = iconSeventeenth;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.iconEighteenth = iconEighteenth;
    this.panelEighth = panelEighth;
    this.textFive = textFive;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.linearOne = linearOne;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.titleView = titleView;
  }
}
