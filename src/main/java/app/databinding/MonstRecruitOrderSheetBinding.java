/*
 * Declares the order sheet's views as public final fields, filled once through the protected
 * constructor by a subclass such as MonstRecruitOrderSheetBindingImpl, which passes the root as
 * layoutOrderSheet.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Recruitment order sheet: quest, sub-quest, the chosen condition, the recruit count, the condition options and the submit button.
 */
public abstract class MonstRecruitOrderSheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutOrderSheet;

  /**
   * titleFive, titleFour, titleThree and titleOne come from slots 1 to 4 in
   * MonstRecruitOrderSheetBindingImpl, in that order.
   */
  @NonNull
  public final android.widget.TextView titleFive;

  @NonNull
  public final android.widget.TextView titleFour;

  @NonNull
  public final android.widget.TextView titleThree;

  @NonNull
  public final android.widget.TextView titleOne;

  @NonNull
  public final android.widget.RadioGroup radioGroup;

  @NonNull
  public final android.widget.Button submitButton;

  /**
   * _localFieldCount tells the base class how many observable fields to track;
   * MonstRecruitOrderSheetBindingImpl passes 0, so none are watched.
   */
  protected MonstRecruitOrderSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout layoutOrderSheet,
      android.widget.TextView titleFive,
      android.widget.TextView titleFour,
      android.widget.TextView titleThree,
      android.widget.TextView titleOne,
      android.widget.RadioGroup radioGroup,
      android.widget.Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutOrderSheet = layoutOrderSheet;
    this.titleFive = titleFive;
    this.titleFour = titleFour;
    this.titleThree = titleThree;
    this.titleOne = titleOne;
    this.radioGroup = radioGroup;
    this.submitButton = submitButton;
  }
}
