/*
 * Concrete binding for the radio group layout. The root itself is the RadioGroup in slot 0 and is
 * exposed as optionGroup, so no separate root field is kept. mapBindings fills 4 slots, the three
 * buttons come from slots 1 to 3, and the binding methods only manage mDirtyFlags under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RadioGroupBindingImpl extends RadioGroupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Three button ids fill slots 1 to 3; the group is the root in slot 0.
        sViewsWithIds.put(2131362339, 1);
        sViewsWithIds.put(2131362337, 2);
        sViewsWithIds.put(2131362338, 3);
    }
    private long mDirtyFlags;

    public RadioGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root group plus three buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RadioGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // firstOption takes slot 2, secondOption slot 3, thirdOption slot 1 and optionGroup slot
        // 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioGroup) bindings[0]
            );
        mDirtyFlags = 0xffffffffffffffffL;
        // root views
        this.optionGroup.setTag(null);
        // The root's mapping tag is cleared through optionGroup just above, because the group is
        // the root.
        setRootTag(root);
        // Leaves the flags at 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables; every id is accepted and the value ignored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind beyond clearing the flags.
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
                // Overwrites the flags with bit 0 alone.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every id returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
