/*
 * Typed holder for a list row with an avatar, a name, a status icon, a subtitle and the row's
 * LinearLayout, filled through the protected constructor. fromView binds an existing root with the
 * default component and fromViewWith with a given one, both via ViewDataBinding.bind and the
 * layout id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListRowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final LinearLayout rowLayout;

    @NonNull
    public final TextView subtitleText;

    /**
     * Parameter order is avatarImage, rowLayout, nameText, statusIcon, subtitleText; a subclass
     * must pass views in this order.
     */
    protected ListRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView avatarImage, LinearLayout rowLayout, TextView nameText, ImageView statusIcon,
            TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.rowLayout = rowLayout;
        this.nameText = nameText;
        this.statusIcon = statusIcon;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ListRowBinding fromView(View rootView) {
        return fromViewWith(rootView, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListRowBinding fromViewWith(View rootView, Object bindingComponent) {
        // The cast succeeds only when this layout id yields a ListRowBinding for rootView.
        return (ListRowBinding) ViewDataBinding.bind(bindingComponent, rootView, 2131558841);
    }
}
