/*
 * Abstract holder for a screen with an included header binding, a waiting area (an image, a number
 * row and two texts), success and failure layouts each with a button, and two rectangle ad frame
 * views. A subclass finds these and calls the protected constructor, which runs the base setup and
 * then stores each one as a public final field. Nothing in the class changes the views; it only
 * holds them for callers.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Joining a Monst multiplayer game: header, waiting state (animation, queue number, seconds), success and failure panels, and the rectangle ad slots.
 */
public abstract class MonstMultiParticipateBinding extends ViewDataBinding {
  /**
   * An included layout's binding rather than a view; the header's own views are reached through
   * its fields.
   */
  @NonNull
  public final app.databinding.CenterHeaderBinding multiParticipateHeader;

  @NonNull
  public final android.widget.LinearLayout waitingLayout;

  /**
   * Image view shown as part of the waiting area.
   */
  @NonNull
  public final android.widget.ImageView waitingImage;

  @NonNull
  public final android.widget.LinearLayout waitingNumberLayout;

  @NonNull
  public final android.widget.TextView textWaitingNumber;

  @NonNull
  public final android.widget.TextView textWaitingSecond;

  @NonNull
  public final android.widget.LinearLayout successLayout;

  @NonNull
  public final android.widget.Button successButton;

  @NonNull
  public final android.widget.LinearLayout failureLayout;

  @NonNull
  public final android.widget.Button failureButton;

  /**
   * Two ad frame views of different classes, kept as separate fields so each can be handled on its
   * own.
   */
  @NonNull
  public final jp.veldalix.gamewith.presentation.ad.admob.AdMobRectangleAdFrameView lorlevikRectangleAd;

  @NonNull
  public final jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView talraZoRectangleAd;

  /**
   * Parameters follow the field order; the base constructor must run first, as Java requires,
   * before the twelve fields are assigned.
   */
  protected MonstMultiParticipateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      app.databinding.CenterHeaderBinding multiParticipateHeader,
      android.widget.LinearLayout waitingLayout,
      android.widget.ImageView waitingImage,
      android.widget.LinearLayout waitingNumberLayout,
      android.widget.TextView textWaitingNumber,
      android.widget.TextView textWaitingSecond,
      android.widget.LinearLayout successLayout,
      android.widget.Button successButton,
      android.widget.LinearLayout failureLayout,
      android.widget.Button failureButton,
      jp.veldalix.gamewith.presentation.ad.admob.AdMobRectangleAdFrameView lorlevikRectangleAd,
      jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView talraZoRectangleAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multiParticipateHeader = multiParticipateHeader;
    this.waitingLayout = waitingLayout;
    this.waitingImage = waitingImage;
    this.waitingNumberLayout = waitingNumberLayout;
    this.textWaitingNumber = textWaitingNumber;
    this.textWaitingSecond = textWaitingSecond;
    this.successLayout = successLayout;
    this.successButton = successButton;
    this.failureLayout = failureLayout;
    this.failureButton = failureButton;
    this.lorlevikRectangleAd = lorlevikRectangleAd;
    this.talraZoRectangleAd = talraZoRectangleAd;
  }
}
