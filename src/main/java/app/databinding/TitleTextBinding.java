/*
 * Inflates or wraps the title_text layout and returns a TitleTextBindingImpl that exposes its
 * titleText view; both inflate overloads end in bind, which builds the concrete binding with the
 * default component.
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
 * Custom tab view: a title on a tintable background.
 */
public abstract class TitleTextBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  protected TitleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  @NonNull
  public static TitleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated with attachToRoot false so the view can be bound before it is added; with a null
    // root it is never attached, even if attachToRoot is true.
    View view = inflater.inflate(R.layout.title_text, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TitleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflating with no parent, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleTextBinding bind(@NonNull View view) {
    return new app.databinding.TitleTextBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
