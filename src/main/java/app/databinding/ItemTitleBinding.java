/*
 * Abstract binding that exposes a game row's icon and two text views. inflate builds the view and
 * passes it to bind, which always constructs ItemTitleBindingImpl with the default component.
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
 * A game row: icon, name and category.
 */
public abstract class ItemTitleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView gameIcon;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView subtitle;

  protected ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView gameIcon,
      android.widget.TextView title,
      android.widget.TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameIcon = gameIcon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with attachToRoot false so root only supplies layout params. The view is then added
    // by hand, and with a null root an attachToRoot of true is ignored.
    View view = inflater.inflate(R.layout.item_title, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Same as inflate(inflater, null, false): the row is left detached and has no parent layout
   * params.
   */
  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View view) {
    return new app.databinding.ItemTitleBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
