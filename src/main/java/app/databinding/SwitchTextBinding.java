/*
 * Holds a SwitchCompat and a TextView label that a subclass locates and passes up through the
 * constructor, with no variables of its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchTextBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchView;
    @NonNull
    public final android.widget.TextView label;
    protected SwitchTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.SwitchCompat switchView
        , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchView = switchView;
        this.label = label;
    }
}
