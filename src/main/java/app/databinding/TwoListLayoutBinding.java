/*
 * Abstract holder for two panels, each with a RecyclerView, plus a header text, set once through
 * the protected constructor; no factory methods are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TwoListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final LinearLayout topPanel;

    @NonNull
    public final RecyclerView bottomList;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final RecyclerView topList;

    /**
     * headerText comes first, then bottomPanel, topPanel, bottomList and topList; a subclass must
     * follow this order.
     */
    protected TwoListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView headerText, LinearLayout bottomPanel, LinearLayout topPanel,
            RecyclerView bottomList, RecyclerView topList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPanel = bottomPanel;
        this.topPanel = topPanel;
        this.bottomList = bottomList;
        this.headerText = headerText;
        this.topList = topList;
    }

}
