/*
 * Exposes an AppCompatImageView and a TextView label and builds the binding from an existing view;
 * from supplies the default component to bindWithComponent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icon;
    @NonNull
    public final android.widget.TextView label;
    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView icon
        , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }
    @NonNull
    public static ImageTextBinding from(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageTextBinding bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        // bind creates the binding registered for the given layout id over the view; the cast
        // holds only if that binding is an ImageTextBinding.
        return (ImageTextBinding)bind(component, view, 2131558567);
    }
}
