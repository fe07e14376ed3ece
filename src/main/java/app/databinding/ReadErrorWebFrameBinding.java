/*
 * Binds a layout whose root FrameLayout directly hosts a read-error include, next to a
 * SwipeRefreshLayout and a WebView; it evaluates no expressions of its own. A four-slot view array
 * from mapBindings supplies the fields of WebViewBaseBinding, and the include is made a child
 * binding. Every later invalidation, pending check, lifecycle change or execution is forwarded to
 * that include. mDirtyFlags, read and written under the instance lock, records whether a pass is
 * due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ReadErrorWebFrameBinding extends WebViewBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        // Slot 0 is the root frame itself, so the include's parent is the root. The included
        // binding fills slot 1 and becomes readErrorInclude.
        INCLUDES.setIncludes(
            0, new String[] { "include_read_error_layout" },
            new int[] { 1 },
            new int[] { 2131558553 });
        // The two ids land in slots 2 and 3, which are cast below to SwipeRefreshLayout and
        // WebView.
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(2131363016, 2);
        SPARSE_IDS.put(2131363429, 3);
    }

    @NonNull
    private final FrameLayout frameContainer;

    public ReadErrorWebFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES,
            SPARSE_IDS));
    }

    private ReadErrorWebFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 reserves observed field 0 for the include. A wrong view type in any slot
        // throws ClassCastException here, at construction.
        super(bindingComponent, root, 1
            , (ProgressPanelBinding) bindings[1]
            , (SwipeRefreshLayout) bindings[2]
            , (WebView) bindings[3]
        );
        // Needs readErrorInclude, which super has just assigned. It routes the include's rebind
        // requests through this binding.
        setContainedBinding(this.readErrorInclude);
        this.frameContainer = (FrameLayout) bindings[0];
        // Drops the tag the mapping step used to find the root frame.
        this.frameContainer.setTag(null);
        setRootTag(root);
        // Runs last, once every field is set, and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the invalidate-all bit 0x2, discarding older bits; the include is
            // invalidated directly next.
            this.mDirtyFlags = 0x2;
        }
        this.readErrorInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include counts as pending here, since this binding's execution is
        // what runs it.
        if (this.readErrorInclude.hasPendingBindings()) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludeChanged((ProgressPanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludeChanged(ProgressPanelBinding Include, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true so the library schedules a rebind; for example,
        // 0x0 becomes 0x1. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same lifecycle owner as this binding.
        this.readErrorInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the include runs, so a change raised during that run sets a new bit
            // and is not lost.
            this.mDirtyFlags = 0;
        }
        // The only rebind work here is executing the include's pending bindings.
        executeBindingsOn(this.readErrorInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): readErrorInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
