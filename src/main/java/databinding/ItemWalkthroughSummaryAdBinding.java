/*
 * Abstract data-binding base for a row layout that exposes one FrameLayout. The inflate overloads
 * inflate the row layout, optionally add it to a parent and hand the view to bind, which creates
 * the concrete binding with the default component.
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
 * Ad row of the summary list; the ad view is added to the root.
 */
public abstract class ItemWalkthroughSummaryAdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  protected ItemWalkthroughSummaryAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemWalkthroughSummaryAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attachToRoot false lets root supply layout params without adding the view;
    // the add happens below.
    View view = inflater.inflate(R.layout.walkthrough_summary_ad_item, root, false);
    // A null root means nothing is attached, even when attachToRoot is true.
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemWalkthroughSummaryAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned row is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalkthroughSummaryAdBinding bind(@NonNull View view) {
    // Constructs WalkthroughSummaryAdItemBindingImpl around view with the default component from
    // DataBindingUtil.
    return new databinding.WalkthroughSummaryAdItemBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
