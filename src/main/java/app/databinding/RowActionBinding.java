/*
 * View binding for a gallery cell. bind finds the container, the image, the two frame images and
 * the number text under the given root, and keeps them with the root, which getRoot returns. The
 * views are looked up once, so the fields reflect the view tree as it was at bind time.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.veldalix.gamewith.R;

/**
 * Binding of one cell of the own image gallery (multiple_images_item): its views found by id.
 */
public final class RowActionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout contentImageContainer;

  @NonNull
  public final ImageView galleryImage;

  @NonNull
  public final ImageView gallerySelectFrameImage;

  @NonNull
  public final ImageView galleryDisableFrameImage;

  @NonNull
  public final TextView gallerySelectNumberText;

  private RowActionBinding(@NonNull View rootView, @NonNull FrameLayout contentImageContainer, @NonNull ImageView galleryImage, @NonNull ImageView gallerySelectFrameImage, @NonNull ImageView galleryDisableFrameImage, @NonNull TextView gallerySelectNumberText) {
    this.rootView = rootView;
    this.contentImageContainer = contentImageContainer;
    this.galleryImage = galleryImage;
    this.gallerySelectFrameImage = gallerySelectFrameImage;
    this.galleryDisableFrameImage = galleryDisableFrameImage;
    this.gallerySelectNumberText = gallerySelectNumberText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActionBinding bind(@NonNull View rootView) {
    // Each findViewById result is cast to its field's type. galleryDisableFrameImage comes from
    // gallery_item_frame and gallerySelectNumberText from gallery_item_title, so these are the ids
    // the layout must keep for those two fields.
    return new RowActionBinding(rootView,
        (FrameLayout) rootView.findViewById(R.id.content_image_container),
        (ImageView) rootView.findViewById(R.id.gallery_image),
        (ImageView) rootView.findViewById(R.id.gallery_select_frame_image),
        (ImageView) rootView.findViewById(R.id.gallery_item_frame),
        (TextView) rootView.findViewById(R.id.gallery_item_title));
  }
}
