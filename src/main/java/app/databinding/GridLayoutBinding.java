/*
 * Abstract holder for a layout with a ConstraintLayout, a GridLayout, an icon and a label, filled
 * through the protected constructor. It has no factory methods, so instances come only from a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class GridLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final GridLayout gridView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelText;

    /**
     * Parameter order is rootLayout, gridView, iconView, labelText, matching the field assignments
     * one to one.
     */
    protected GridLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, GridLayout gridView, ImageView iconView,
            TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.gridView = gridView;
        this.iconView = iconView;
        this.labelText = labelText;
    }

}
