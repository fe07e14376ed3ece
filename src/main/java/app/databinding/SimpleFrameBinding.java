/*
 * Abstract base for search_game_review_information_header with no view fields or variables. Its
 * static bind methods attach it to an inflated view and leave the choice of concrete class to the
 * library's lookup by layout id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout search_game_review_information_header: the layout declares no variables and no views with ids.
 */
public abstract class SimpleFrameBinding extends ViewDataBinding {

    protected SimpleFrameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static SimpleFrameBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimpleFrameBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException if that lookup yields a binding of another type.
        return (SimpleFrameBinding)bind(component, view, jp.veldalix.gamewith.R.layout.search_game_review_information_header);
    }
}
