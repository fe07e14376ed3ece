/*
 * Concrete binding for the card list item layout. The public constructor has
 * ViewDataBinding.mapBindings walk the root and collect the listed views into a 12-slot array, and
 * the private constructor casts those slots into the superclass fields. The layout declares no
 * variables and no observed fields, so setVariable, executeBindings and onFieldChange do no
 * binding work. mDirtyFlags is read and written under the instance lock and only records whether a
 * rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.socdm.d.adgeneration.adapter.pangleadapter.R;

public class CardListItemBindingImpl extends CardListItemBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. Slots 1 to 11 are filled by
        // id, and no entry uses slot 0, which holds the layout root.
        sViewsWithIds.put(2131362006, 1);
        sViewsWithIds.put(R.id.header_title, 2);
        sViewsWithIds.put(2131363092, 3);
        sViewsWithIds.put(2131363091, 4);
        sViewsWithIds.put(2131362810, 5);
        sViewsWithIds.put(2131362378, 6);
        sViewsWithIds.put(2131362376, 7);
        sViewsWithIds.put(2131363099, 8);
        sViewsWithIds.put(2131362795, 9);
        sViewsWithIds.put(2131362384, 10);
        sViewsWithIds.put(2131362375, 11);
    }
    /**
     * Pending-change bits; any nonzero value means a rebind is due. Touched only inside
     * synchronized(this).
     */
    private long mDirtyFlags;

    public CardListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the 11 id entries plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CardListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not in slot order. For example,
        // arrowIcon takes slot 1, its id entry's index, and cardContainer takes slot 0, the root.
        // The local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]);
        // Marks every bit dirty before invalidateAll runs.
        mDirtyFlags = 0xffffffffffffffffL;
        // root views
        this.cardContainer.setTag(null);
        // Stores this binding on the root view so it can later be found from the view; the root's
        // own tag was cleared just above.
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so any id is accepted, its value is ignored and true is
        // returned.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, executing bindings only clears the dirty bits.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after construction the flags are 1, so this returns true; after
            // executeBindings they are 0 and it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones value from the constructor with
                // bit 0 alone; either value is nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every id reaches the default case and no field change
        // triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
