/*
 * Exposes the list container of the newest-games layout and creates its binding in one of two
 * ways. It either inflates walkthrough_game_onboarding_item_new_games or wraps a view already
 * inflated, and both paths end in SingleLayoutBindingImpl with the default component.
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
 * The newest games block: a vertical list of game rows.
 */
public abstract class SingleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout newGameList;

  protected SingleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout newGameList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newGameList = newGameList;
  }

  @NonNull
  public static SingleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, so the view is added only when the caller asks and a parent exists.
    View view = inflater.inflate(R.layout.walkthrough_game_onboarding_item_new_games, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SingleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleLayoutBinding bind(@NonNull View view) {
    return new app.databinding.SingleLayoutBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
