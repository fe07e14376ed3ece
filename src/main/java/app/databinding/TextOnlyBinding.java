/*
 * Keeps one text view for subclasses, which locate it and pass it with the component, root and
 * local field count to the protected constructor.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A single line of text.
 */
public abstract class TextOnlyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textView;

  protected TextOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
