/*
 * Abstract data-binding base for a row layout that exposes two ImageViews and two TextViews as
 * public final fields. The inflate overloads inflate the row, attach it to a parent only when
 * asked, and hand the view to bind, which builds the concrete binding with the default component.
 * The protected constructor lets a subclass supply the four views.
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
 * One summary article cell: thumbnail, title and its source.
 */
public abstract class ItemWalkthroughSummaryTwoColumnBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView thumbnail;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.ImageView sourceIcon;

  @NonNull
  public final android.widget.TextView sourceName;

  protected ItemWalkthroughSummaryTwoColumnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView thumbnail,
      android.widget.TextView title,
      android.widget.ImageView sourceIcon,
      android.widget.TextView sourceName) {
    // The superclass is set up before the four views are stored, each only once.
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.title = title;
    this.sourceIcon = sourceIcon;
    this.sourceName = sourceName;
  }

  @NonNull
  public static ItemWalkthroughSummaryTwoColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching so that root only supplies layout params; the explicit add
    // follows.
    View view = inflater.inflate(R.layout.walkthrough_summary_two_column_item, root, false);
    // With root null, nothing is added even if attachToRoot is true.
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemWalkthroughSummaryTwoColumnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent and no attach returns a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalkthroughSummaryTwoColumnBinding bind(@NonNull View view) {
    // Constructs ItemWalkthroughSummaryTwoColumnBindingImpl from the app.databinding package
    // around view, with the default component.
    return new app.databinding.ItemWalkthroughSummaryTwoColumnBindingImpl(DataBindingUtil.getDefaultComponent(), view);
  }
}
