/*
 * Holds typed references to the twelve views of a card list item layout, so callers use fields
 * instead of looking views up by id. A subclass finds the views and passes them to the protected
 * constructor, which stores each one in a final field. fromView and fromViewWith attach a binding
 * to a root that is already inflated by passing the layout id to ViewDataBinding.bind; fromView
 * supplies the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CardListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final CardView cardContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final RecyclerView tagList;

    /**
     * Parameters arrive in a different order from the field declarations, so a subclass must pass
     * views by position in exactly this order. The order starts arrowIcon, cardContainer,
     * countText, menuIcon. Each parameter is assigned to the field of the same name.
     */
    protected CardListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView arrowIcon, CardView cardContainer, TextView countText, ImageView menuIcon,
            ConstraintLayout contentLayout, TextView authorText, TextView headerTitle,
            TextView dateText, RecyclerView tagList, ImageView badgeIcon, ImageView iconView,
            LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = arrowIcon;
        this.authorText = authorText;
        this.badgeIcon = badgeIcon;
        this.cardContainer = cardContainer;
        this.contentLayout = contentLayout;
        this.countText = countText;
        this.dateText = dateText;
        this.footerLayout = footerLayout;
        this.headerTitle = headerTitle;
        this.iconView = iconView;
        this.menuIcon = menuIcon;
        this.tagList = tagList;
    }

    @NonNull
    public static CardListItemBinding fromView(View rootView) {
        // Only delegates with the default component, so the two entry points build the same
        // binding unless a custom default component has been installed.
        return fromViewWith(rootView, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CardListItemBinding fromViewWith(View rootView,
            Object bindingComponent) {
        // The cast succeeds only when the layout id resolves to a binding subclass of this type
        // for rootView.
        return (CardListItemBinding) ViewDataBinding.bind(bindingComponent, rootView, 2131558513);
    }
}
