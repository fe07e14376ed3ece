package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a dialog body with a negative and a positive button (layouts dialog_buttons and
 * dialog_buttons_2).
 */
public abstract class DialogButtonsBinding2 extends ViewDataBinding {
    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    protected DialogButtonsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            Button negativeButton, Button positiveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }
}
