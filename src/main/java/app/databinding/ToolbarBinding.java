/*
 * Abstract holder for one Toolbar supplied by a subclass constructor; it adds no variables or
 * behavior of its own.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A toolbar above the screen's fragment container.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Stores the toolbar after the base class has recorded the root and the field count.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
