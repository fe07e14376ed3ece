/*
 * View binding for the footer row. bindView looks up the RelativeLayout and the ProgressBar under
 * the given root by id and returns a binding holding them together with the root, which getRoot
 * hands back. It does no data binding and keeps no other state.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.veldalix.gamewith.R;

/**
 * Binding of the continue-list footer (item_continue_list): its views found by id.
 */
public final class RelativeProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout continueListView;

  @NonNull
  public final ProgressBar cmnContinueListProgress;

  private RelativeProgressBinding(@NonNull View rootView, @NonNull RelativeLayout continueListView, @NonNull ProgressBar cmnContinueListProgress) {
    this.rootView = rootView;
    this.continueListView = continueListView;
    this.cmnContinueListProgress = cmnContinueListProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeProgressBinding bindView(@NonNull View rootView) {
    // Each lookup is cast to its declared type, so a view of another type under that id throws
    // ClassCastException.
    return new RelativeProgressBinding(rootView,
        (RelativeLayout) rootView.findViewById(R.id.continue_list_view),
        (ProgressBar) rootView.findViewById(R.id.cmn_continue_list_progress));
  }
}
