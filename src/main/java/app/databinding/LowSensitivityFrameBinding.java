/*
 * Binds a layout in which a FrameLayout hosts a read-error include next to a swipe-refresh layout
 * and a WebView; it evaluates no expressions of its own. The constructor fills a five-slot view
 * array and passes the include, the refresh layout and the web view to
 * LowSensitivityWebBaseBinding. It keeps the root and the frame privately. Every later
 * invalidation, pending check, lifecycle change or execution is forwarded to the include, with a
 * dirty-flag long guarded by the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.veldalix.gamewith.presentation.view.LowSensitivitySwipeRefreshLayout;

public class LowSensitivityFrameBinding extends LowSensitivityWebBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // Slot 1, later kept in frameContainer, hosts the include; the included binding fills slot
        // 2 and becomes readErrorInclude.
        INCLUDES.setIncludes(
            1, new String[] { "include_read_error_layout" },
            new int[] { 2 },
            new int[] { 2131558553 });
        // The two ids go to slots 3 and 4, which the constructor casts to the refresh layout and
        // the WebView in that order.
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(2131363016, 3);
        SPARSE_IDS.put(2131363429, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout frameContainer;

    public LowSensitivityFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES,
            SPARSE_IDS));
    }

    private LowSensitivityFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 1 reserves observed field 0 for the include. If the layout's view types change,
        // the casts here fail with ClassCastException at construction.
        super(bindingComponent, root, 1
            , (ProgressPanelBinding) bindings[2]
            , (LowSensitivitySwipeRefreshLayout) bindings[3]
            , (WebView) bindings[4]
        );
        // Runs after super so readErrorInclude is already assigned. It makes this binding the
        // container that the include reports rebinds to.
        setContainedBinding(this.readErrorInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the lookup tag left on the view by mapping.
        this.rootLayout.setTag(null);
        this.frameContainer = (FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        setRootTag(root);
        // Called last, once every field is set, to schedule the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The invalidate-all bit 0x2 replaces any prior state, and the include is invalidated
            // on its own next.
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
        // A pending include makes this binding pending too, because only this binding's
        // executeBindings drives it.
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
        // Field id 0 sets bit 0x1 and returns true so a rebind is scheduled; for example, flags
        // 0x2 become 0x3. Other ids return false.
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
        // Passes the owner down so the include observes with the same lifecycle.
        this.readErrorInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared first, so changes raised while the include executes set new bits and trigger
            // another pass.
            this.mDirtyFlags = 0;
        }
        // Executing the include's pending bindings is the whole rebind at this level.
        executeBindingsOn(this.readErrorInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): readErrorInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
