/*
 * Exposes two ImageViews, two TextViews and a LinearLayout container from one layout, and builds
 * the binding from an already inflated view. from uses the default component, and
 * bindWithComponent binds the view against the fixed layout id and casts the result.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLinearTextBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Parameters come in a different order from the field declarations (icon, container, title,
     * image, subtitle); each is assigned to its field by name, so callers must follow the
     * parameter order.
     */
    protected ImageLinearTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.LinearLayout container
        , android.widget.TextView title
        , android.widget.ImageView image
        , android.widget.TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }
    @NonNull
    public static ImageLinearTextBinding from(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageLinearTextBinding bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        return (ImageLinearTextBinding)bind(component, view, 2131558839);
    }
}
