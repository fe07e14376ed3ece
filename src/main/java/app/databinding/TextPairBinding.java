/*
 * Exposes two TextViews, title and subtitle, from one layout and binds an existing view to it;
 * from passes the default component to bindWithComponent.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;
    /**
     * The constructor takes subtitle before title; fields are assigned by name.
     */
    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView subtitle
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitle = subtitle;
        this.title = title;
    }
    @NonNull
    public static TextPairBinding from(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextPairBinding bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        // The cast fails if the binding made for this layout id is not a TextPairBinding.
        return (TextPairBinding)bind(component, view, 2131558435);
    }
}
