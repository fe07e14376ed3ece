/*
 * Wraps an already inflated offer wall error view: bind looks up the retry button under the given
 * root, and the instance exposes that button along with the root through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the offer_wall_read_error panel: the retry button shown when the offer wall fails to load.
 */
public final class OfferWallReadErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button offerWallRetryButton;

  private OfferWallReadErrorBinding(@NonNull View rootView, @NonNull Button offerWallRetryButton) {
    this.rootView = rootView;
    this.offerWallRetryButton = offerWallRetryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferWallReadErrorBinding bind(@NonNull View rootView) {
    // findViewById searches the root itself and its descendants. A missing button stops binding
    // with a NullPointerException naming the id, so the field is never null.
    Button offerWallRetryButton = rootView.findViewById(jp.veldalix.gamewith.R.id.offer_wall_retry_button);
    if (offerWallRetryButton == null) {
      throw new NullPointerException("Missing required view with ID: offer_wall_retry_button");
    }
    return new OfferWallReadErrorBinding(rootView, offerWallRetryButton);
  }
}
