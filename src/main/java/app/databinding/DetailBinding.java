/*
 * Keeps nineteen views of the sns_feed_item_header layout as public final fields, assigned once in
 * the constructor and never reassigned. A subclass finds the views and passes them to the
 * protected constructor in declaration order. bind goes the other way: it asks ViewDataBinding to
 * build the binding for that layout id on an existing view, using the default component, and casts
 * the result.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.R;

/**
 * Views of the SNS feed header row (sns_feed_item_header): tutorial, own icon, game icon and
 * follow counts. The nineteen views are passed in the order of the subclasses' constructors.
 */
public abstract class DetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final AppCompatImageView headerGameIconImage;

  @NonNull
  public final FrameLayout headerGameIconImageLayout;

  @NonNull
  public final AppCompatImageView headerMyIconImage;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout followAnnouncementLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final Button tutorialBt;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LinearLayout tutorialLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView tutorialPostNavDownImage;

  @NonNull
  public final TextView messageText;

  /**
   * Each argument is stored as-is in the field of the same name. The many TextView and
   * AppCompatImageView parameters share types, so an order mistake compiles without error; callers
   * must keep the declaration order.
   */
  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countText,
      LinearLayout actionBar,
      AppCompatImageView headerGameIconImage,
      FrameLayout headerGameIconImageLayout,
      AppCompatImageView headerMyIconImage,
      RelativeLayout footerLayout,
      TextView footnoteText,
      TextView statusText,
      RelativeLayout followAnnouncementLayout,
      TextView headerText,
      TextView subtitleText,
      TextView dateText,
      Button tutorialBt,
      AppCompatImageView shareIcon,
      LinearLayout topBar,
      LinearLayout tutorialLayout,
      TextView titleText,
      AppCompatImageView tutorialPostNavDownImage,
      TextView messageText) {
    // The component and local field count go to ViewDataBinding before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.actionBar = actionBar;
    this.headerGameIconImage = headerGameIconImage;
    this.headerGameIconImageLayout = headerGameIconImageLayout;
    this.headerMyIconImage = headerMyIconImage;
    this.footerLayout = footerLayout;
    this.footnoteText = footnoteText;
    this.statusText = statusText;
    this.followAnnouncementLayout = followAnnouncementLayout;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.tutorialBt = tutorialBt;
    this.shareIcon = shareIcon;
    this.topBar = topBar;
    this.tutorialLayout = tutorialLayout;
    this.titleText = titleText;
    this.tutorialPostNavDownImage = tutorialPostNavDownImage;
    this.messageText = messageText;
  }

  @NonNull
  public static DetailBinding bind(@NonNull View view) {
    // The cast requires that the binding produced for the sns_feed_item_header layout id extends
    // DetailBinding; view should be the root inflated from that layout.
    return (DetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.sns_feed_item_header);
  }
}
