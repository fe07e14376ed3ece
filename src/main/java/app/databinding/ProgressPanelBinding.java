package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of include_read_error_layout: the read-error panel with its message and retry button.
 */
public abstract class ProgressPanelBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout readErrorParentsLayout;

  @NonNull
  public final Button readMoreButton;

  protected ProgressPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorMessage, LinearLayout readErrorParentsLayout, Button readMoreButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorMessage = errorMessage;
    this.readErrorParentsLayout = readErrorParentsLayout;
    this.readMoreButton = readMoreButton;
  }
}
