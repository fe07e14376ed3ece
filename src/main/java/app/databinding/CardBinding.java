/*
 * Holds four views of a row layout and creates its binding. inflate builds the view tree from the
 * card layout, then bind wraps it in a CardBindingImpl that uses the default binding component.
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
 * A game row: icon, name, category and the favourite star.
 */
public abstract class CardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView gameIcon;

  @NonNull
  public final android.widget.TextView gameName;

  @NonNull
  public final android.widget.TextView handledName;

  @NonNull
  public final android.widget.ImageView favoriteIcon;

  protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView gameIcon,
      android.widget.TextView gameName,
      android.widget.TextView handledName,
      android.widget.ImageView favoriteIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.handledName = handledName;
    this.favoriteIcon = favoriteIcon;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with attachToRoot set to false, so that root, when given, only supplies layout
    // params; attaching is decided below instead of by the inflater.
    View view = inflater.inflate(R.layout.card, root, false);
    // When root is null, the flag is ignored and the view is returned without a parent.
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root, the inflated view gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding bind(@NonNull View view) {
    // Constructs the implementation directly rather than through the library's layout lookup, so
    // any view passed in is treated as a card layout.
    return new app.databinding.CardBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
