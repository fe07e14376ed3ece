/*
 * Base type for the include_post_detail_comment_layout binding; it carries no view fields. The two
 * bind overloads attach it to an existing view, the first using the default component, and cast
 * what ViewDataBinding returns for that layout id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout include_post_detail_comment_layout: the layout declares no variables and no views with ids.
 */
public abstract class DetailHeaderBinding extends ViewDataBinding {

    protected DetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DetailHeaderBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the layout's registered binding extends this class.
        return (DetailHeaderBinding)bind(component, view, jp.veldalix.gamewith.R.layout.include_post_detail_comment_layout);
    }
}
