/*
 * Holds typed references to eight views under one root. fromViewDefault looks each view up once by
 * id and passes it to the private constructor, which only stores it; getRoot returns that root
 * unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.veldalix.gamewith.R;

/**
 * Binding of the community user header row (feed_community_user_header): first-post prompt and join button, found by id.
 */
public final class ActionPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView confirmButton;

  /**
   * Private, so fromViewDefault is the only way to build one.
   */
  private ActionPanelBinding(@NonNull View rootView, @NonNull LinearLayout leftPanel, @NonNull LinearLayout bodyLayout, @NonNull TextView titleView, @NonNull ImageView badgeIcon, @NonNull TextView subtitleView, @NonNull ImageView closeIcon, @NonNull LinearLayout rightPanel, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.bodyLayout = bodyLayout;
    this.titleView = titleView;
    this.badgeIcon = badgeIcon;
    this.subtitleView = subtitleView;
    this.closeIcon = closeIcon;
    this.rightPanel = rightPanel;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup is cast to the view class its field expects, so a view of another class under that
   * id throws ClassCastException here rather than later.
   */
  @NonNull
  public static ActionPanelBinding fromViewDefault(@NonNull View rootView) {
    // The lookups run in constructor-parameter order, and the arguments must match those
    // parameters one for one.
    return new ActionPanelBinding(rootView,
        (LinearLayout) rootView.findViewById(R.id.left_panel),
        (LinearLayout) rootView.findViewById(R.id.body_layout),
        (TextView) rootView.findViewById(R.id.title_view),
        (ImageView) rootView.findViewById(R.id.badge_icon),
        (TextView) rootView.findViewById(R.id.subtitle_view),
        (ImageView) rootView.findViewById(R.id.close_icon),
        (LinearLayout) rootView.findViewById(R.id.right_panel),
        (TextView) rootView.findViewById(R.id.confirm_button));
  }
}
