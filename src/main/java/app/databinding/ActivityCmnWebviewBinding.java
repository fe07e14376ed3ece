package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the cmn_webview screen: a toolbar above the container of the web page fragment.
 */
public abstract class ActivityCmnWebviewBinding extends ViewDataBinding {
  protected ActivityCmnWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
