/*
 * Concrete binding for the dialog button layout. The public constructor maps the root into a
 * 4-slot array, and the private constructor hands the button and icons to the superclass while
 * keeping the RelativeLayout root privately. No variables or observed fields exist, so the binding
 * methods only maintain mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogButtonsBindingImpl extends DialogButtonsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Three ids fill slots 1 to 3; slot 0 is the root.
        sViewsWithIds.put(2131362083, 1);
        sViewsWithIds.put(2131362082, 2);
        sViewsWithIds.put(2131362071, 3);
    }
    /**
     * The root RelativeLayout from slot 0; it is not exposed through the superclass.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags;

    public DialogButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // actionButton comes from slot 3, leftIcon from slot 2 and rightIcon from slot 1,
        // following the id map rather than parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]);
        mDirtyFlags = 0xffffffffffffffffL;
        // root views
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapping used on the root before this binding takes the root tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and requests a rebind, which executeBindings satisfies by clearing
        // them.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored, with true returned.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No bound expressions exist, so this only marks the binding clean.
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
                // Overwrites the all-ones constructor value with bit 0; hasPendingBindings stays
                // true until the next executeBindings.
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
