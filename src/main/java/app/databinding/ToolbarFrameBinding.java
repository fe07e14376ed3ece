/*
 * Abstract holder for a toolbar and a FrameLayout content area, both handed in by a subclass that
 * finds them in its layout.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A toolbar above a frame that holds the screen's fragment.
 */
public abstract class ToolbarFrameBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.FrameLayout content;

  /**
   * The base class takes the root and the local field count before the two views are stored.
   */
  protected ToolbarFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.FrameLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.content = content;
  }
}
