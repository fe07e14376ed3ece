/*
 * Binds a RelativeLayout-rooted layout to the bottom sheet and container views of
 * BottomSheetBaseBinding, with no variables or expressions. mapBindings fills a three-slot array
 * from the root view, the private constructor passes slots 2 and 1 up and keeps slot 0 as the
 * root, and the dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.R;

public class BottomSheetRelativeBinding extends app.databinding.BottomSheetBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The container id comes from the material library's R class; it fills slot 1 and the
        // other id slot 2, matching the size 3 given to mapBindings.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(2131362046, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public BottomSheetRelativeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BottomSheetRelativeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed first as the bottom sheet and slot 1 second as the container, matching
        // the superclass parameter order.
        super(bindingComponent, root, 0
            , (jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOptionBottomSheet) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 and schedules a rebind, so hasPendingBindings is true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
