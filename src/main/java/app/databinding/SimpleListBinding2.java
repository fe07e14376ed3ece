/*
 * View binding for the layout that holds recommend_layout. bind wraps an inflated root, looks up
 * the LinearLayout by id once and keeps both; getRoot hands back that same root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.veldalix.gamewith.R;

/**
 * Binding of the recommended-users row (item_feed_recommend): its views found by id.
 */
public final class SimpleListBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout recommendLayout;

  private SimpleListBinding2(@NonNull View rootView, @NonNull LinearLayout recommendLayout) {
    this.rootView = rootView;
    this.recommendLayout = recommendLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListBinding2 bind(@NonNull View rootView) {
    // The lookup searches the root itself and its descendants.
    return new SimpleListBinding2(rootView,
        (LinearLayout) rootView.findViewById(R.id.recommend_layout));
  }
}
