/*
 * Abstract data-binding base for a row layout exposing one FrameLayout as the public field root.
 * The inflate overloads inflate the row, optionally add it to a parent and call bind, which
 * creates the concrete binding with the default component.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.veldalix.gamewith.R;

/**
 * Ad row of the Monst board; the banner view is added to the root.
 */
public abstract class MonstMultiListAdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout root;

  protected MonstMultiListAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  @NonNull
  public static MonstMultiListAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The ViewGroup parameter named root is the parent, not the FrameLayout field; inflating with
    // false lets it give layout params without attaching.
    View view = inflater.inflate(R.layout.monst_multi_list_ad, root, false);
    // Only a non-null parent with attachToRoot true gets the view added.
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static MonstMultiListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonstMultiListAdBinding bind(@NonNull View view) {
    // Constructs MonstMultiListAdBindingImpl from the app.databinding package around view, with
    // the default component.
    return new app.databinding.MonstMultiListAdBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
