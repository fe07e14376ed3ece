/*
 * Holds an image view and a text view for a small layout, and offers static inflate methods that
 * build the layout and its binding in one call. The three-argument inflate uses the library's
 * default binding component and defers to the four-argument form. That form inflates the layout
 * resource through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unused")
public abstract class SimpleImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  protected SimpleImageTextBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
      , ImageView imageView, TextView textView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public static SimpleImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component was set through DataBindingUtil, which is null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SimpleImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // attachToRoot is passed through unchanged, so with a non-null root and true the new views are
    // also added to that parent.
    return ViewDataBinding
        .<SimpleImageTextBinding>inflateInternal(inflater, 2131558710, root, attachToRoot, bindingComponent);
  }
}
