/*
 * Binds a layout of two nested FrameLayouts in which the inner one hosts a read-error include,
 * alongside a SwipeRefreshLayout and a WebView; it evaluates no expressions of its own. A
 * five-slot view array supplies the fields of WebRefreshBinding, where the include is held as
 * progressPanel, and both frames are kept privately. Later invalidation, pending checks, lifecycle
 * changes and execution are forwarded to progressPanel. A dirty-flag long under the instance lock
 * marks when a pass is due.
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

public class ReadErrorWebViewBinding extends WebRefreshBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // Slot 1, the frame later kept in frameOverlay, hosts the include; the included binding
        // fills slot 2.
        INCLUDES.setIncludes(
            1, new String[] { "include_read_error_layout" },
            new int[] { 2 },
            new int[] { 2131558553 });
        // The ids map to slots 3 and 4, which are cast to SwipeRefreshLayout and WebView.
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(2131363016, 3);
        SPARSE_IDS.put(2131363429, 4);
    }

    private final FrameLayout frameContainer;
    @NonNull
    private final FrameLayout frameOverlay;

    public ReadErrorWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES,
            SPARSE_IDS));
    }

    private ReadErrorWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 1 reserves observed field 0 for progressPanel. Each cast fails with
        // ClassCastException at construction if the layout's view types change.
        super(bindingComponent, root, 1
            , (ProgressPanelBinding) bindings[2]
            , (SwipeRefreshLayout) bindings[3]
            , (WebView) bindings[4]
        );
        // progressPanel is set by super before this call, which makes it a child binding so its
        // rebind requests pass through here.
        setContainedBinding(this.progressPanel);
        this.frameContainer = (FrameLayout) bindings[0];
        // Clears the tags mapping left on the two frames.
        this.frameContainer.setTag(null);
        this.frameOverlay = (FrameLayout) bindings[1];
        this.frameOverlay.setTag(null);
        setRootTag(root);
        // Runs once all fields are assigned and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the invalidate-all bit 0x2, discarding older bits; progressPanel is
            // invalidated directly after.
            this.mDirtyFlags = 0x2;
        }
        this.progressPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in progressPanel counts as pending here, since this binding executes it.
        if (this.progressPanel.hasPendingBindings()) {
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
        // Field id 0 sets bit 0x1 and returns true so a rebind is scheduled; 0x2 becomes 0x3, for
        // example. Other ids return false.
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
        // Hands progressPanel the same owner as this binding.
        this.progressPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared first, so a change raised while progressPanel executes sets a new bit and
            // causes another pass.
            this.mDirtyFlags = 0;
        }
        // The whole rebind consists of executing progressPanel's pending bindings.
        executeBindingsOn(this.progressPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressPanel
        flag 1 (0x2L): null
    flag mapping end*/
}
