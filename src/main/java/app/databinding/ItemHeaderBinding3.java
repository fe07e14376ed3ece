/*
 * Abstract binding for the game list filter header, which has no child views to expose. Its static
 * bind methods look up the binding for this layout id through ViewDataBinding.bind and cast it to
 * this type.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_game_select_game_list_filter: the layout declares no variables and no views with ids.
 */
public abstract class ItemHeaderBinding3 extends ViewDataBinding {

    protected ItemHeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Shortcut that supplies DataBindingUtil's default component.
     */
    @NonNull
    public static ItemHeaderBinding3 bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHeaderBinding3 bind(@NonNull View view, @Nullable Object component) {
        return (ItemHeaderBinding3)bind(component, view, jp.veldalix.gamewith.R.layout.item_game_select_game_list_filter);
    }
}
