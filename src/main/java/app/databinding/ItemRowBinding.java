/*
 * Holds eight views of the community header row, each found once by id under a given root, plus
 * the root itself for getRoot. The static from method performs every lookup and passes the results
 * to the private constructor, which only assigns them. Instances are immutable after that.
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
 * Binding of the community header row (feed_community_join_header): game icon, description, exit link and member avatars, found by id.
 */
public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout rightPanel;

  private ItemRowBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull ImageView badge, @NonNull TextView subtitle, @NonNull TextView label, @NonNull LinearLayout container, @NonNull TextView title, @NonNull TextView caption, @NonNull LinearLayout rightPanel) {
    this.rootView = rootView;
    this.icon = icon;
    this.badge = badge;
    this.subtitle = subtitle;
    this.label = label;
    this.container = container;
    this.title = title;
    this.caption = caption;
    this.rightPanel = rightPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each findViewById searches the whole subtree below rootView. The casts to ImageView, TextView
   * or LinearLayout throw ClassCastException if the view under that id has another type. The two
   * LinearLayout groups, container and rightPanel, are looked up alongside their text and image
   * children.
   */
  @NonNull
  public static ItemRowBinding from(@NonNull View rootView) {
    return new ItemRowBinding(rootView,
        (ImageView) rootView.findViewById(R.id.icon),
        (ImageView) rootView.findViewById(R.id.badge),
        (TextView) rootView.findViewById(R.id.subtitle),
        (TextView) rootView.findViewById(R.id.label),
        (LinearLayout) rootView.findViewById(R.id.container),
        (TextView) rootView.findViewById(R.id.title),
        (TextView) rootView.findViewById(R.id.caption),
        (LinearLayout) rootView.findViewById(R.id.right_panel));
  }
}
