/*
 * Exposes the button and two image views of a dialog button layout as final fields, which a
 * subclass fills through the protected constructor. fromView binds an existing root with the
 * default component and fromViewWith with a given one; both go through ViewDataBinding.bind using
 * the layout's id.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    /**
     * Views are stored exactly as passed; the subclass is responsible for supplying them in this
     * parameter order.
     */
    protected DialogButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button actionButton, AppCompatImageView leftIcon, AppCompatImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    @NonNull
    public static DialogButtonsBinding fromView(View rootView) {
        return fromViewWith(rootView, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogButtonsBinding fromViewWith(View rootView,
            Object bindingComponent) {
        // The cast succeeds only if the id resolves to a binding of this type for rootView.
        return (DialogButtonsBinding) ViewDataBinding.bind(bindingComponent, rootView, 2131558461);
    }
}
