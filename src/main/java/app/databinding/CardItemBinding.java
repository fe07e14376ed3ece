/*
 * Abstract binding that exposes seven views of a card row as public final fields and offers two
 * inflate factories. The three-argument factory delegates to the four-argument one. That overload
 * passes a fixed layout id to ViewDataBinding.inflateInternal, which inflates the view tree and
 * returns the populated binding. The constructor only stores each view after the base class is set
 * up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout contentLayout;

  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameRoot, View divider, AppCompatImageView iconImage, TextView titleText,
      TextView subtitleText, TextView countText, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameRoot = frameRoot;
    this.divider = divider;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which may be null. Callers that need a
    // specific component should call the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this factory always inflates that one layout. With attachToRoot
    // true the view is added to root; with false, root only supplies layout parameters.
    return ViewDataBinding.<CardItemBinding>inflateInternal(inflater, 2131558577, root, attachToRoot, component);
  }
}
