/*
 * View binding that keeps a root view and four children found by id: two TextViews, an ImageView
 * and a plain View. bind does the lookups and passes them to the private constructor, and getRoot
 * returns the view given to bind.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.veldalix.gamewith.R;

/**
 * Binding of the simple image dialog: heading, image, text and close button.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final View closeButton;

  private CardItemBinding(@NonNull View rootView, @NonNull TextView subTitleText, @NonNull ImageView thumbnail,
      @NonNull TextView title, @NonNull View closeButton) {
    this.rootView = rootView;
    this.subTitleText = subTitleText;
    this.thumbnail = thumbnail;
    this.title = title;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View view) {
    // findViewById returns null for an id absent from the tree, so the @NonNull fields hold only
    // when all four ids are present under view.
    return new CardItemBinding(view, view.findViewById(R.id.sub_title_text), view.findViewById(R.id.thumbnail),
        view.findViewById(R.id.title), view.findViewById(R.id.close_button));
  }
}
