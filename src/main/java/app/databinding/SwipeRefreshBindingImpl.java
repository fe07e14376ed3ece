/*
 * Wraps a layout whose root is a CustomSwipeRefreshLayout holding one progress bar, passing both
 * to SwipeRefreshBinding. It keeps no dirty flag: invalidateAll only schedules a rebind,
 * executeBindings does nothing, and hasPendingBindings always answers false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.veldalix.gamewith.presentation.view.CustomSwipeRefreshLayout;

/**
 * Holds no variables: the swipe-refresh root at slot 0 and the progress bar found by id at slot 1.
 */
public class SwipeRefreshBindingImpl extends SwipeRefreshBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.veldalix.gamewith.R.id.progress_bar, 1);
    }

    public SwipeRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and progress_bar at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private SwipeRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is passed as the swipe refresh layout, so the layout root must be a
        // CustomSwipeRefreshLayout or the cast fails.
        super(bindingComponent, root, 0, (ProgressBar) bindings[1], (CustomSwipeRefreshLayout) bindings[0]);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, unlike the bindings that report any id as set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
