/*
 * Exposes the title text of a search-history row and creates its binding, either by inflating
 * search_history_title or by wrapping an existing view. Both paths end in
 * SearchHistoryTitleBindingImpl with the default component.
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
 * One search-history row.
 */
public abstract class TitleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated with the parent only for layout params; it is added when attachToRoot is true and
    // root is not null, otherwise the caller must add it.
    View view = inflater.inflate(R.layout.search_history_title, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View view) {
    return new app.databinding.SearchHistoryTitleBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
