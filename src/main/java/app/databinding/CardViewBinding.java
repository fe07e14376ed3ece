/*
 * Holds the end message and close button of game_discovery_finish_item and creates bindings for
 * that layout. Both inflate overloads end in bind, which builds a new CardViewBindingImpl over the
 * given view with the default component.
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
 * Last card of the discovery stack: an end message and the close button.
 */
public abstract class CardViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.Button closeButton;

  protected CardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView messageText,
      android.widget.Button closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.closeButton = closeButton;
  }

  @NonNull
  public static CardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching so the returned view is the item itself. It is added to the
    // parent by hand only when asked and when a parent exists.
    View view = inflater.inflate(R.layout.game_discovery_finish_item, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to build params from, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewBinding bind(@NonNull View view) {
    // Each call builds a new binding and maps the view again; it does not reuse a binding already
    // attached to the view.
    return new app.databinding.CardViewBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
