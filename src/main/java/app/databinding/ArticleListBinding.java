/*
 * Base binding for a layout with no variables or views with ids; it adds only static bind helpers
 * that resolve a view to its binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout seach_list_fragment: the layout declares no variables and no views with ids.
 */
public abstract class ArticleListBinding extends ViewDataBinding {

    protected ArticleListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ArticleListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleListBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to the library, which builds the binding registered for this layout id; the
        // cast assumes that binding is an ArticleListBinding.
        return (ArticleListBinding)bind(component, view, jp.veldalix.gamewith.R.layout.seach_list_fragment);
    }
}
