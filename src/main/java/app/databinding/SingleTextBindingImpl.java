/*
 * Adds nothing to SingleTextBinding: the constructor passes component and root straight to the
 * parent, which maps the label and schedules the first rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds layout item_global_menu (one label text view).
 */
public class SingleTextBindingImpl extends SingleTextBinding {

  public SingleTextBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
