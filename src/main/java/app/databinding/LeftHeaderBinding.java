/*
 * Binds a header layout that holds one included BannerBaseBinding and evaluates no expressions of
 * its own. The constructor walks the view tree into a ten-slot array, passes typed slots to the
 * MainContentBinding constructor and makes the include a child binding. After that, invalidation,
 * pending checks, lifecycle owner and execution all pass straight through to the include. A
 * dirty-flag long, read and written under the instance lock, records when a pass is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class LeftHeaderBinding extends MainContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_IDS;

    static {
        // Sized to ten to match the slot count given to mapBindings. Slot 1 is the view that hosts
        // the include and slot 2 receives the included binding. This is why the constructor casts
        // bindings[1] to LinearLayout and bindings[2] to BannerBaseBinding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(
            1, new String[] { "custom_left_header_view1" },
            new int[] { 2 },
            new int[] { 2131558474 });
        // Maps view ids to slots 3 through 9. For example, the view carrying the first id lands in
        // slot 3, which the constructor passes on as the plain View argument. Slot 0 is the root,
        // read back into rootLayout.
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(2131363106, 3);
        SPARSE_IDS.put(2131363396, 4);
        SPARSE_IDS.put(2131363397, 5);
        SPARSE_IDS.put(2131363038, 6);
        SPARSE_IDS.put(2131362798, 7);
        SPARSE_IDS.put(2131362094, 8);
        SPARSE_IDS.put(2131362524, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;

    public LeftHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once to fill a ten-slot array that the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES,
            SPARSE_IDS));
    }

    private LeftHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the included binding, handled
        // by case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (BannerBaseBinding) bindings[2]
            , (RelativeLayout) bindings[8]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[6]
            , (View) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
        );
        // Makes this binding the container of the include, so rebind requests from the include are
        // routed through here.
        setContainedBinding(this.headerInclude);
        this.listContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapping used to find the view.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier bits with the invalidate-all bit 0x2. The include is
            // invalidated directly on the next line, so its bit 0x1 is not needed.
            this.mDirtyFlags = 0x2;
        }
        this.headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (this.headerInclude.hasPendingBindings()) {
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
                return onIncludeChanged((BannerBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludeChanged(BannerBaseBinding Include, int fieldId) {
        // Only field id 0 marks this binding dirty, setting bit 0x1 (0x2 becomes 0x3 if an
        // invalidate is also pending). Returning true lets the library schedule a rebind; any
        // other id returns false and changes nothing.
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
        // Gives the include the same owner, so its lifecycle-aware observers follow this binding.
        this.headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the include runs. A change raised during that run then sets
            // a fresh bit and causes another pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.headerInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
