/*
 * Holds the header, count, bottom-row, footer-line, footer-text and footer-frame views of a
 * comment row, each looked up once by id. bind is the only way to get an instance: it searches
 * rootView's tree for every id and passes the results to the private constructor, which keeps them
 * as public final fields. getRoot returns the same view that bind received.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.veldalix.gamewith.R;

/**
 * Binding of the comment row frame of the post detail (included as _base): header, footer and the highlight layer, found by id.
 */
public final class ListItemBinding2 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as ViewBinding expects.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout commentTopLayout;

  @NonNull
  public final TextView commentHeaderText;

  @NonNull
  public final TextView commentNumText;

  @NonNull
  public final LinearLayout commentBottomLayout;

  @NonNull
  public final View commentFooterLine;

  @NonNull
  public final TextView commentFooterText;

  @NonNull
  public final FrameLayout footerLayout;

  /**
   * Private, so every instance comes from bind.
   */
  private ListItemBinding2(@NonNull View rootView, @NonNull LinearLayout commentTopLayout, @NonNull TextView commentHeaderText, @NonNull TextView commentNumText, @NonNull LinearLayout commentBottomLayout, @NonNull View commentFooterLine, @NonNull TextView commentFooterText, @NonNull FrameLayout footerLayout) {
    this.rootView = rootView;
    this.commentTopLayout = commentTopLayout;
    this.commentHeaderText = commentHeaderText;
    this.commentNumText = commentNumText;
    this.commentBottomLayout = commentBottomLayout;
    this.commentFooterLine = commentFooterLine;
    this.commentFooterText = commentFooterText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding2 bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants; an id not under rootView gives null,
    // which is passed on unchecked, and a view of a different class makes its cast throw
    // ClassCastException.
    return new ListItemBinding2(rootView,
        (LinearLayout) rootView.findViewById(R.id.comment_top_layout),
        (TextView) rootView.findViewById(R.id.comment_header_text),
        (TextView) rootView.findViewById(R.id.comment_num_text),
        (LinearLayout) rootView.findViewById(R.id.comment_bottom_layout),
        (View) rootView.findViewById(R.id.comment_footer_line),
        (TextView) rootView.findViewById(R.id.comment_footer_text),
        (FrameLayout) rootView.findViewById(R.id.footer_layout));
  }
}
