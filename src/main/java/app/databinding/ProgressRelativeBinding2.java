/*
 * Exposes a RelativeLayout root and a ProgressBar from one layout and binds an existing view to it
 * through the default component or a given one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressRelativeBinding2 extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout root;
    /**
     * The constructor takes root before progressBar, the reverse of the field order; fields are
     * assigned by name.
     */
    protected ProgressRelativeBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout root
        , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.root = root;
    }
    @NonNull
    public static ProgressRelativeBinding2 from(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProgressRelativeBinding2 bindWithComponent(@NonNull View view,
            @Nullable Object component) {
        // The cast fails if the binding made for this layout id is not a ProgressRelativeBinding2.
        return (ProgressRelativeBinding2)bind(component, view, 2131558691);
    }
}
