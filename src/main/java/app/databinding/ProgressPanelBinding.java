package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the read-error panel included by the list and web screens: the message, the retry button and a progress bar.
 */
public abstract class ProgressPanelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout readErrorParentsLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button readMoreButton;

  protected ProgressPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout readErrorParentsLayout, TextView errorMessage, ProgressBar progress, Button readMoreButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.readErrorParentsLayout = readErrorParentsLayout;
    this.errorMessage = errorMessage;
    this.progress = progress;
    this.readMoreButton = readMoreButton;
  }
}
