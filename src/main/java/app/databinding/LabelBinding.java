/*
 * Abstract binding for a section label row with one TextView. inflate creates the view, attaches
 * it only when asked and when a root exists, then delegates to bind, which always builds
 * LabelBindingImpl.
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
 * A section label row.
 */
public abstract class LabelBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView label;

  protected LabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root is used only for layout params here; attaching happens in the check that follows.
    View view = inflater.inflate(R.layout.label, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses DataBindingUtil's default component and constructs a new binding directly, without
   * looking for one already stored on the view.
   */
  @NonNull
  public static LabelBinding bind(@NonNull View view) {
    return new app.databinding.LabelBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
