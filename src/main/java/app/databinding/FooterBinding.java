/*
 * Gives list code typed access to one game row's views. A subclass finds the icons, label,
 * container, spacer and title in the inflated row and passes them to the protected constructor,
 * which stores each one in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of the game row of the game select list (item_game_select_game_list).
 */
public abstract class FooterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView itemGameIcon;

    @NonNull
    public final LinearLayout itemGameLabelContainer;

    @NonNull
    public final TextView itemGameLabel;

    @NonNull
    public final Space itemGameSpace;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final TextView title;

    /**
     * Parameters are matched by position. The two ImageViews, or the two TextViews, could be
     * swapped without a compile error, which would put the wrong view in each field.
     */
    protected FooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView itemGameIcon, LinearLayout itemGameLabelContainer, TextView itemGameLabel,
        Space itemGameSpace, ImageView iconEnd, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemGameIcon = itemGameIcon;
        this.itemGameLabelContainer = itemGameLabelContainer;
        this.itemGameLabel = itemGameLabel;
        this.itemGameSpace = itemGameSpace;
        this.iconEnd = iconEnd;
        this.title = title;
    }
}
