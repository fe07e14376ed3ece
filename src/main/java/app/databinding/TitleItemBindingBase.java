/*
 * Abstract holder for a message TextView and two Buttons; a subclass finds the views in its layout
 * and passes them in, and the fields are fixed once the constructor has run.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the ban_user screen: the message and the two page buttons.
 */
public abstract class TitleItemBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button apiServerPageButton;

  @NonNull
  public final Button secondaryPageButton;

  /**
   * Hands the root and the local field count to ViewDataBinding, then stores the three views
   * exactly as given.
   */
  protected TitleItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView messageText, Button apiServerPageButton, Button secondaryPageButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.apiServerPageButton = apiServerPageButton;
    this.secondaryPageButton = secondaryPageButton;
  }
}
