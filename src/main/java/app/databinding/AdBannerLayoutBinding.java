/*
 * Abstract data-binding base that holds fifteen typed references for one screen layout. Its
 * protected constructor passes the component, root and local field count to ViewDataBinding, then
 * stores every other argument in the field of the same name. Three of the references, headerView,
 * optionsView and subBanner, are bindings of included layouts rather than views, so their children
 * are reached through those objects.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Monst recruitment screen: header, the pasted LINE message with paste and notice rows, error and progress views, the order sheet, the open-recruit panel and the banner.
 */
public abstract class AdBannerLayoutBinding extends ViewDataBinding {
  /**
   * Binding of an included header layout; its own fields give access to its views.
   */
  @NonNull
  public final app.databinding.CenterHeaderBinding headerView;

  @NonNull
  public final android.widget.ScrollView scrollContainer;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.TextView textOne;

  @NonNull
  public final android.widget.LinearLayout secondLayout;

  @NonNull
  public final android.widget.TextView textTwo;

  @NonNull
  public final android.widget.LinearLayout thirdLayout;

  @NonNull
  public final android.widget.TextView subtitleView;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.LinearLayout fifthLayout;

  @NonNull
  public final android.widget.LinearLayout sixthLayout;

  /**
   * An included order sheet, held as a binding like headerView.
   */
  @NonNull
  public final app.databinding.MonstRecruitOrderSheetBinding optionsView;

  @NonNull
  public final app.databinding.MonstRecruitLockBinding subBanner;

  /**
   * Typed as the app's own frame view class rather than a plain view.
   */
  @NonNull
  public final jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView adBanner;

  /**
   * Arguments must come in field order; nothing is checked or copied, and each field simply takes
   * the reference passed in.
   */
  protected AdBannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      app.databinding.CenterHeaderBinding headerView,
      android.widget.ScrollView scrollContainer,
      android.widget.LinearLayout contentLayout,
      android.widget.TextView textOne,
      android.widget.LinearLayout secondLayout,
      android.widget.TextView textTwo,
      android.widget.LinearLayout thirdLayout,
      android.widget.TextView subtitleView,
      android.widget.TextView titleView,
      android.widget.ProgressBar progressBar,
      android.widget.LinearLayout fifthLayout,
      android.widget.LinearLayout sixthLayout,
      app.databinding.MonstRecruitOrderSheetBinding optionsView,
      app.databinding.MonstRecruitLockBinding subBanner,
      jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView adBanner) {
    // _localFieldCount goes straight to ViewDataBinding, which sizes its observed-field tracking
    // by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.scrollContainer = scrollContainer;
    this.contentLayout = contentLayout;
    this.textOne = textOne;
    this.secondLayout = secondLayout;
    this.textTwo = textTwo;
    this.thirdLayout = thirdLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.optionsView = optionsView;
    this.subBanner = subBanner;
    this.adBanner = adBanner;
  }
}
