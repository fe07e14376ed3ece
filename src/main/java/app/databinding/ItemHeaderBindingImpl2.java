/*
 * Concrete binding that extends FooterBinding for a layout with two images, a container, two texts
 * and a Space. mapBindings fills a 7-slot array, the private constructor passes six slots to the
 * superclass, and the ConstraintLayout root is kept privately. No variables or observed fields
 * exist, so the binding methods only keep mDirtyFlags, under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.appsflyer.R;

public class ItemHeaderBindingImpl2 extends FooterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Six ids fill slots 1 to 6; one of them is the named title id in slot 2.
        sViewsWithIds.put(2131363091, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(2131362977, 3);
        sViewsWithIds.put(2131362974, 4);
        sViewsWithIds.put(2131362973, 5);
        sViewsWithIds.put(2131362975, 6);
    }
    /**
     * The ConstraintLayout root from slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public ItemHeaderBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // 7 slots: six id entries plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemHeaderBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order is slot 5 (ImageView), slot 4 (LinearLayout), slot 6 (TextView), slot 3
        // (Space), slot 1 (ImageView), slot 2 (TextView).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Space) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        mDirtyFlags = 0xffffffffffffffffL;
        // root views
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's mapping tag ahead of setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and requests a rebind, cleared later by executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables; every id is accepted and the value discarded.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so this only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any flag bit is set: true after construction, false after
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0 alone, dropping the constructor's all-ones value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever requests a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
