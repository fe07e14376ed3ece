/*
 * Concrete binding that extends DetailBinding for a detail layout with nineteen identified views.
 * The public constructor maps the root into a 20-slot array, and the private constructor casts
 * each slot to its expected view type and passes it to the superclass, keeping the LinearLayout
 * root privately. No variables or observed fields exist, so setVariable, executeBindings and
 * onFieldChange do no binding work, and mDirtyFlags only signals a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemDetailBindingImpl extends DetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The nineteen ids fill slots 1 to 19 in order; slot 0 is the root.
        sViewsWithIds.put(2131363380, 1);
        sViewsWithIds.put(2131363379, 2);
        sViewsWithIds.put(2131363378, 3);
        sViewsWithIds.put(2131363384, 4);
        sViewsWithIds.put(2131363381, 5);
        sViewsWithIds.put(2131363377, 6);
        sViewsWithIds.put(2131363383, 7);
        sViewsWithIds.put(2131362405, 8);
        sViewsWithIds.put(2131362412, 9);
        sViewsWithIds.put(2131362402, 10);
        sViewsWithIds.put(2131362401, 11);
        sViewsWithIds.put(2131362406, 12);
        sViewsWithIds.put(2131362408, 13);
        sViewsWithIds.put(2131362407, 14);
        sViewsWithIds.put(2131362409, 15);
        sViewsWithIds.put(2131362410, 16);
        sViewsWithIds.put(2131362411, 17);
        sViewsWithIds.put(2131362358, 18);
        sViewsWithIds.put(2131362357, 19);
    }
    /**
     * The root LinearLayout from slot 0, which no id entry uses.
     */
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 slots: nineteen id entries plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 1 to 19 is passed exactly once, in the superclass parameter order: slot
        // 19 first, slot 4 last. Each cast fixes the view class expected in that slot, so a layout
        // change that alters a view's class makes construction throw ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[19]
            , (LinearLayout) bindings[18]
            , (AppCompatImageView) bindings[11]
            , (FrameLayout) bindings[10]
            , (AppCompatImageView) bindings[8]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (RelativeLayout) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[9]
            , (Button) bindings[6]
            , (AppCompatImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[5]
            , (AppCompatImageView) bindings[7]
            , (TextView) bindings[4]);
        // Starts fully dirty; invalidateAll below narrows this to bit 0.
        mDirtyFlags = 0xffffffffffffffffL;
        // root views
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag before this binding is stored on the root.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Requests a rebind; hasPendingBindings stays true until executeBindings clears the flags.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step here.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is still due: 1 after construction or invalidateAll, 0
            // after executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so earlier bits are dropped and only bit 0 remains.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so any field change returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
