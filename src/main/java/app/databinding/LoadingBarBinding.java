/*
 * Abstract binding with no views of its own; its protected constructor only forwards the
 * component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A loading row: a progress bar only.
 */
public abstract class LoadingBarBinding extends ViewDataBinding {

  protected LoadingBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }
}
