/*
 * Exposes a label TextView and a LinearLayout from search_all_game_header. inflate builds the
 * view, and bind wraps it in SimpleTextBindingImpl with the default component instead of resolving
 * the binding by layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.veldalix.gamewith.R;

/**
 * Header of the all-game search list: a label row and the matching games.
 */
public abstract class SimpleTextBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView labelView;

  @NonNull
  public final android.widget.LinearLayout gameLayout;

  protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView labelView,
      android.widget.LinearLayout gameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.gameLayout = gameLayout;
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing false lets root supply layout params without attaching the view; attaching is done
    // by hand below.
    View view = inflater.inflate(R.layout.search_all_game_header, root, false);
    // With a null root, attachToRoot is ignored and the view comes back unattached.
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View view) {
    // Builds SimpleTextBindingImpl directly, so the view's layout is not checked against the
    // layout id.
    return new app.databinding.SimpleTextBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
