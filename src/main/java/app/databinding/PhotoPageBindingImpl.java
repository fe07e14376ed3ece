/*
 * Concrete binding for the photo page. The public constructor maps a 3-slot array and the private
 * constructor passes the photo view and progress bar to the superclass, keeping the RelativeLayout
 * root privately. No variables or observed fields exist, so the other methods only set and clear
 * mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PhotoPageBindingImpl extends PhotoPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The progress bar's id takes slot 1 and the photo view's id slot 2.
        sViewsWithIds.put(2131362809, 1);
        sViewsWithIds.put(2131362484, 2);
    }
    /**
     * The RelativeLayout root from slot 0.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags;

    public PhotoPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus two id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // photoView comes from slot 2 and loadingBar from slot 1.
        super(bindingComponent, root, 0
            , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]);
        mDirtyFlags = 0xffffffffffffffffL;
        // root views
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the mapping tag on the root before this binding is stored there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and ignored, with true returned.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; there is nothing to bind.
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
                // Replaces the all-ones constructor value with 1, which is still a pending state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
