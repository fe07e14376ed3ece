/*
 * Looks up seven child views of an already inflated row by id and keeps them, with the root, in
 * final fields so callers reach them without repeated searches. The static factory does all the
 * lookups once. The private constructor only stores what it is given, and getRoot hands back the
 * view that was passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.veldalix.gamewith.R;

/**
 * Binding of the post header of the join-gradation row (included as content_header): its views found by id.
 */
public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconExtra;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconBadge;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView iconCenter;

  private InfoRowBinding(@NonNull View rootView, @NonNull ImageView iconExtra, @NonNull ImageView iconEnd, @NonNull ImageView iconStart, @NonNull TextView titleView, @NonNull ImageView iconBadge, @NonNull TextView subtitleView, @NonNull ImageView iconCenter) {
    this.rootView = rootView;
    this.iconExtra = iconExtra;
    this.iconEnd = iconEnd;
    this.iconStart = iconStart;
    this.titleView = titleView;
    this.iconBadge = iconBadge;
    this.subtitleView = subtitleView;
    this.iconCenter = iconCenter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Searches under the given root for each id. A view whose type differs from its cast throws
   * ClassCastException here, so the layout and this binding must change together. This method does
   * not inflate or attach the root.
   */
  @NonNull
  public static InfoRowBinding fromViewDefault(@NonNull View rootView) {
    return new InfoRowBinding(rootView,
        (ImageView) rootView.findViewById(R.id.icon_extra),
        (ImageView) rootView.findViewById(R.id.icon_end),
        (ImageView) rootView.findViewById(R.id.icon_start),
        (TextView) rootView.findViewById(R.id.title_view),
        (ImageView) rootView.findViewById(R.id.icon_badge),
        (TextView) rootView.findViewById(R.id.subtitle_view),
        (ImageView) rootView.findViewById(R.id.icon_center));
  }
}
