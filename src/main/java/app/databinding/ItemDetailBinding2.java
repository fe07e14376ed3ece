/*
 * Abstract binding for a header layout that has nothing but its root. It only supplies static bind
 * methods, which hand a view to ViewDataBinding.bind with this layout's id and cast the result.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout community_recycler_join_member_header: the layout declares no variables and no views with ids.
 */
public abstract class ItemDetailBinding2 extends ViewDataBinding {

    protected ItemDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemDetailBinding2 bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The one-argument form passes DataBindingUtil's default component; this form lets callers
     * supply their own.
     */
    @NonNull
    public static ItemDetailBinding2 bind(@NonNull View view, @Nullable Object component) {
        return (ItemDetailBinding2)bind(component, view, jp.veldalix.gamewith.R.layout.community_recycler_join_member_header);
    }
}
