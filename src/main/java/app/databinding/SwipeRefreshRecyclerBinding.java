/*
 * Binds a FrameLayout-rooted list screen to RecyclerRefreshBinding's views: a nested error-panel
 * binding, a RecyclerView and a SwipeRefreshLayout. mapBindings fills a four-slot array with the
 * included binding in slot 1; the private constructor passes these up, registers the nested
 * binding as contained and invalidates. Later invalidation, pending checks, lifecycle owner and
 * execution all forward to the nested binding, whose field 0 changes set dirty bit 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SwipeRefreshRecyclerBinding extends app.databinding.RecyclerRefreshBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include named include_read_error_layout sits inside the root view in slot 0, and its
        // binding, built from the given layout id, goes in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"include_read_error_layout"},
            new int[] {1},
            new int[] {2131558553});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363016, 2);
        sViewsWithIds.put(2131362861, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public SwipeRefreshRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SwipeRefreshRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 lets the base class observe the nested binding as local field
        // 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (app.databinding.ProgressPanelBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.readErrorLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit above the nested-binding bit 0x1, so an invalidation is kept
                // apart from a change report and stays nonzero.
                mDirtyFlags = 0x2L;
        }
        readErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding makes this binding report pending too.
        if (readErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        readErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReadErrorLayout((app.databinding.ProgressPanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReadErrorLayout(app.databinding.ProgressPanelBinding ReadErrorLayout, int fieldId) {
        // Only field id 0 sets bit 0x1: from flags 0 the value becomes 0x1 and hasPendingBindings
        // returns true; other ids change nothing and return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(readErrorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): readErrorLayout
        flag mapping end*/
}
