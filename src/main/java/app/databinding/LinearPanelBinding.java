/*
 * Abstract binding for the search header layout adapter_search_event, exposing two TextViews and
 * two LinearLayouts. Both inflate overloads build the view without attaching it, add it to root
 * only when requested and root is non-null, and hand it to bind. bind constructs
 * AdapterSearchEventBindingImpl with the default component.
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
 * Game-review search header: the walkthrough row and the platform search groups.
 */
public abstract class LinearPanelBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView secondRow;

  @NonNull
  public final android.widget.LinearLayout platformSearchLayout;

  @NonNull
  public final android.widget.TextView labelText;

  @NonNull
  public final android.widget.LinearLayout searchList;

  protected LinearPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView secondRow,
      android.widget.LinearLayout platformSearchLayout,
      android.widget.TextView labelText,
      android.widget.LinearLayout searchList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.secondRow = secondRow;
    this.platformSearchLayout = platformSearchLayout;
    this.labelText = labelText;
    this.searchList = searchList;
  }

  @NonNull
  public static LinearPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false lets it size the view's layout params without the view
    // being added twice.
    View view = inflater.inflate(R.layout.adapter_search_event, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LinearPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The concrete class built here is AdapterSearchEventBindingImpl, not LinearPanelBindingImpl,
   * which extends ProgressAppBarBinding.
   */
  @NonNull
  public static LinearPanelBinding bind(@NonNull View view) {
    return new app.databinding.AdapterSearchEventBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
