/*
 * Abstract binding that exposes the views of one layout as public final fields. Most are image
 * icons, RelativeLayouts and WrapTextViews, and one field is a nested CenterHeaderBinding. The
 * protected constructor only stores each argument after the ViewDataBinding base is set up. It
 * binds no data and offers no factories, so a subclass supplies the concrete view mapping.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.presentation.view.text.WrapTextView;

public abstract class PostDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppCompatImageView shareIcon;

  /**
   * The text-entry view among these fields; it is an AppCompatEditText rather than a plain
   * TextView.
   */
  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final AppCompatImageView menuIcon1;

  @NonNull
  public final AppCompatImageView menuIcon2;

  @NonNull
  public final AppCompatImageView menuIcon3;

  @NonNull
  public final AppCompatImageView menuIcon4;

  @NonNull
  public final RelativeLayout menuLayout1;

  @NonNull
  public final AppCompatImageView menuIcon5;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView titleText;

  /**
   * The only field that holds another binding rather than a view; the views inside it are reached
   * through that binding's own fields.
   */
  @NonNull
  public final CenterHeaderBinding includedToolbar;

  @NonNull
  public final AppCompatImageView icon6;

  @NonNull
  public final AppCompatImageView icon7;

  @NonNull
  public final RelativeLayout layout6;

  @NonNull
  public final AppCompatImageView icon8;

  @NonNull
  public final AppCompatImageView icon9;

  @NonNull
  public final RelativeLayout layout7;

  @NonNull
  public final AppCompatImageView icon10;

  @NonNull
  public final AppCompatImageView icon11;

  @NonNull
  public final RelativeLayout layout8;

  @NonNull
  public final AppCompatImageView icon12;

  @NonNull
  public final AppCompatImageView icon13;

  @NonNull
  public final RelativeLayout layout9;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final WrapTextView textView1;

  @NonNull
  public final WrapTextView textView2;

  @NonNull
  public final AppCompatImageView icon14;

  @NonNull
  public final RelativeLayout layout10;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatImageView icon15;

  @NonNull
  public final RelativeLayout layout11;

  @NonNull
  public final AppCompatImageView icon16;

  @NonNull
  public final AppCompatImageView icon17;

  @NonNull
  public final WrapTextView text3;

  @NonNull
  public final WrapTextView text4;

  @NonNull
  public final WrapTextView text5;

  @NonNull
  public final WrapTextView text6;

  @NonNull
  public final AppCompatImageView icon18;

  @NonNull
  public final RelativeLayout layout12;

  @NonNull
  public final WrapTextView text7;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView8;

  /**
   * Parameters map to fields strictly by position, and many share a type: twenty-two are
   * AppCompatImageView, nine are RelativeLayout and seven are WrapTextView. A swapped pair in a
   * subclass's super call therefore still compiles but wires the wrong views.
   */
  protected PostDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, AppCompatImageView backButton, AppCompatImageView searchIcon,
      View divider1, View divider2, AppCompatImageView closeIcon, RelativeLayout toolbarLayout,
      Button actionButton, AppCompatImageView shareIcon, AppCompatEditText searchEdit,
      AppCompatImageView menuIcon1, AppCompatImageView menuIcon2, AppCompatImageView menuIcon3,
      AppCompatImageView menuIcon4, RelativeLayout menuLayout1, AppCompatImageView menuIcon5,
      FrameLayout contentFrame, TextView titleText, CenterHeaderBinding includedToolbar,
      AppCompatImageView icon6, AppCompatImageView icon7, RelativeLayout layout6,
      AppCompatImageView icon8, AppCompatImageView icon9, RelativeLayout layout7,
      AppCompatImageView icon10, AppCompatImageView icon11, RelativeLayout layout8,
      AppCompatImageView icon12, AppCompatImageView icon13, RelativeLayout layout9,
      TextView labelText, WrapTextView textView1, WrapTextView textView2,
      AppCompatImageView icon14, RelativeLayout layout10, LinearLayout footerLayout,
      AppCompatImageView icon15, RelativeLayout layout11, AppCompatImageView icon16,
      AppCompatImageView icon17, WrapTextView text3, WrapTextView text4, WrapTextView text5,
      WrapTextView text6, AppCompatImageView icon18, RelativeLayout layout12, WrapTextView text7,
      ProgressBar progressBar, ScrollView scrollView, TextView textView8) {
    // _localFieldCount is passed straight through. This class observes nothing itself, so the
    // subclass decides the count.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.searchIcon = searchIcon;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.closeIcon = closeIcon;
    this.toolbarLayout = toolbarLayout;
    this.actionButton = actionButton;
    this.shareIcon = shareIcon;
    this.searchEdit = searchEdit;
    this.menuIcon1 = menuIcon1;
    this.menuIcon2 = menuIcon2;
    this.menuIcon3 = menuIcon3;
    this.menuIcon4 = menuIcon4;
    this.menuLayout1 = menuLayout1;
    this.menuIcon5 = menuIcon5;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.includedToolbar = includedToolbar;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.layout6 = layout6;
    this.icon8 = icon8;
    this.icon9 = icon9;
    this.layout7 = layout7;
    this.icon10 = icon10;
    this.icon11 = icon11;
    this.layout8 = layout8;
    this.icon12 = icon12;
    this.icon13 = icon13;
    this.layout9 = layout9;
    this.labelText = labelText;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.icon14 = icon14;
    this.layout10 = layout10;
    this.footerLayout = footerLayout;
    this.icon15 = icon15;
    this.layout11 = layout11;
    this.icon16 = icon16;
    this.icon17 = icon17;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.icon18 = icon18;
    this.layout12 = layout12;
    this.text7 = text7;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textView8 = textView8;
  }
}
