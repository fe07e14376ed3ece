/*
 * Concrete binding for the grid layout. mapBindings fills a 5-slot array from the root, the
 * private constructor passes slots 1 to 4 to the superclass and keeps the LinearLayout root in
 * rootLayout3. No variables or observed fields exist, so the remaining methods only set or clear
 * mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.appsflyer.R;

public class GridLayoutBindingImpl extends GridLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362002, 1);
        // This entry uses a named id resource instead of a literal; it maps to slot 2, which
        // becomes labelText.
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(2131362490, 3);
        sViewsWithIds.put(2131362394, 4);
    }
    /**
     * The LinearLayout in slot 0. It is separate from the superclass field rootLayout, which is
     * the ConstraintLayout in slot 1.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout3;
    private long mDirtyFlags;

    public GridLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the four id entries plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GridLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout takes slot 1, gridView slot 4, iconView slot 3 and labelText slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.GridLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        mDirtyFlags = 0xffffffffffffffffL;
        // root views
        this.rootLayout3 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag on the root so that setRootTag can attach this binding.
        this.rootLayout3.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id, ignores the value and returns true; there are no variables to set.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the dirty bits, since nothing is bound.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, not merges, the all-ones value from the constructor; the result is
                // nonzero either way.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so every id returns false and nothing is rebound.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
