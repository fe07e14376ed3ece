/*
 * Declares an ObservableBoolean enabled variable for subclasses to store and observe; setEnabled
 * is left to them, and this class holds no view references.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ObservableFlagBinding extends ViewDataBinding {
    protected androidx.databinding.ObservableBoolean enabled;
    protected ObservableFlagBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setEnabled(@Nullable androidx.databinding.ObservableBoolean enabled);
}
