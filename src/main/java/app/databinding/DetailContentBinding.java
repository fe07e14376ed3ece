/*
 * Holds the four views of the penalty screen layout as public final fields, stored once by the
 * protected constructor that a subclass calls after locating them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the penalty_user screen: the user name, the penalty text and the two page buttons.
 */
public abstract class DetailContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView penaltyText;

  @NonNull
  public final Button apiServerPageButton;

  @NonNull
  public final Button secondaryPageButton;

  /**
   * Arguments map one to one onto the fields of the same name. The two TextViews share a type and
   * so do the two Buttons, so swapping them compiles but swaps the views.
   */
  protected DetailContentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView userNameText, TextView penaltyText, Button apiServerPageButton, Button secondaryPageButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userNameText = userNameText;
    this.penaltyText = penaltyText;
    this.apiServerPageButton = apiServerPageButton;
    this.secondaryPageButton = secondaryPageButton;
  }
}
