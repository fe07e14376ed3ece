/*
 * Wraps an already inflated comment header. from looks up the layout, title and count views by id
 * and passes them with the root to the private constructor, so callers get typed fields without
 * repeated findViewById calls.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.veldalix.gamewith.R;

/**
 * Binding of the comment header included in feed rows (include_comment_header): its views found by id.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout commentHeaderLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView commentNumText;

  private HeaderBinding(@NonNull View rootView, @NonNull LinearLayout commentHeaderLayout, @NonNull TextView title, @NonNull TextView commentNumText) {
    this.rootView = rootView;
    this.commentHeaderLayout = commentHeaderLayout;
    this.title = title;
    this.commentNumText = commentNumText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view that was passed to from, not one of the looked-up children.
    return rootView;
  }

  @NonNull
  public static HeaderBinding from(@NonNull View rootView) {
    // No checks are made here. findViewById gives null for an id it cannot find, and that null is
    // stored in the field as it is.
    return new HeaderBinding(rootView,
        (LinearLayout) rootView.findViewById(R.id.comment_header_layout),
        (TextView) rootView.findViewById(R.id.title),
        (TextView) rootView.findViewById(R.id.comment_num_text));
  }
}
