/*
 * Wraps one row of the video category list, holding its name TextView and selection ImageView,
 * looked up by ID from the row's root.
 */
package jp.veldalix.gamewith.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of item_select_video_category: the category's name and the selected mark. */
public final class ItemSelectVideoCategoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView category;
  @NonNull
  public final ImageView isSelected;

  private ItemSelectVideoCategoryBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.category = rootView.findViewById(jp.veldalix.gamewith.R.id.category);
    this.isSelected = rootView.findViewById(jp.veldalix.gamewith.R.id.is_selected);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates nothing; rootView must already be the row layout so both lookups find their views.
   */
  @NonNull
  public static ItemSelectVideoCategoryBinding bind(@NonNull View rootView) {
    return new ItemSelectVideoCategoryBinding(rootView);
  }
}
