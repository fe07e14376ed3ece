/*
 * Maps search_platform_item's root and title into two slots and passes both to its parent. It
 * keeps no dirty state: hasPendingBindings always reports false and executeBindings does nothing,
 * so invalidateAll only schedules an empty pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of search_platform_item, a platform's search entry in the game-review search panel:
 * the constraint-layout root and its title. No variables.
 */
public class ConstraintTextBindingImpl extends ConstraintTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title takes slot 1; the root is always slot 0.
        sViewsWithIds.put(jp.veldalix.gamewith.R.id.title, 1);
    }

    public ConstraintTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ConstraintTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other bindings here, the root is passed to the parent as well, cast to
        // ConstraintLayout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a caller setting a variable is told it was not taken.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no flags, so this binding never reports pending work, even right after
        // invalidateAll.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Still schedules a pass through the library; that pass has nothing to apply.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
