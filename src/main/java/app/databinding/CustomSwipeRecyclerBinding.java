/*
 * Holds the views of a refreshable list screen: an included error-panel binding, a ProgressBar, a
 * RecyclerView and a CustomSwipeRefreshLayout, all supplied by a subclass through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CustomSwipeRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final app.databinding.ProgressPanelBinding readError;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final jp.veldalix.gamewith.presentation.view.CustomSwipeRefreshLayout swipeRefresh;
    protected CustomSwipeRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , app.databinding.ProgressPanelBinding readError
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , jp.veldalix.gamewith.presentation.view.CustomSwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // readError is a nested binding, not a view, so the panel's own views are reached through
        // it.
        this.readError = readError;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
}
