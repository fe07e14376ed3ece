/*
 * Typed holder for a LinearLayout container and an empty-state TextView, filled through the
 * protected constructor. fromView binds an existing root with the default component and
 * fromViewWith with a given one, both via ViewDataBinding.bind and this layout's id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView emptyText;

    /**
     * emptyText comes before container in the parameters, although the fields are declared the
     * other way round.
     */
    protected SimpleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView emptyText, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.emptyText = emptyText;
    }

    @NonNull
    public static SimpleListBinding fromView(View rootView) {
        return fromViewWith(rootView, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimpleListBinding fromViewWith(View rootView, Object bindingComponent) {
        // The cast succeeds only if the id resolves to a SimpleListBinding for rootView.
        return (SimpleListBinding) ViewDataBinding.bind(bindingComponent, rootView, 2131558713);
    }
}
