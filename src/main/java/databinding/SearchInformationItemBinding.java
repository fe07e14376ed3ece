/*
 * Gives static entry points that turn an already inflated search_information_item view into its
 * binding; the binding adds nothing to the base class.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout search_information_item: the layout declares no variables and no views with ids.
 */
public abstract class SearchInformationItemBinding extends ViewDataBinding {

    protected SearchInformationItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static SearchInformationItemBinding bind(@NonNull View view) {
        // Uses whatever component DataBindingUtil holds as the process default, which may be null.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchInformationItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The base class picks the binding class by the layout id; the cast holds only for a view
        // inflated from this layout.
        return (SearchInformationItemBinding)bind(component, view, jp.veldalix.gamewith.R.layout.search_information_item);
    }
}
