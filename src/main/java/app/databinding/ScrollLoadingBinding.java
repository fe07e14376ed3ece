/*
 * Holds four views of one layout as public final fields, so callers can reach them without
 * lookups. A subclass finds the views and passes them to the protected constructor. That
 * constructor forwards the binding component, root view and count of observed fields to
 * ViewDataBinding, and only then stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the settings_notifications screen: the close icon and title, the progress bar and the list of switches.
 */
public abstract class ScrollLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout bottomLayout;

  protected ScrollLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage, TextView messageText, ProgressBar progressBar, LinearLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.bottomLayout = bottomLayout;
  }
}
