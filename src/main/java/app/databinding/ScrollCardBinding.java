/*
 * Binds a layout rooted in a ScrollView that contains a CardView, with no includes, no observed
 * fields and no expressions. It only maps views and keeps a dirty flag. The constructor fills a
 * ten-slot array from view ids, hands nine typed slots to EarnPointBinding and keeps the root
 * ScrollView. invalidateAll marks the binding dirty until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.appsflyer.R;

public class ScrollCardBinding extends EarnPointBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_IDS;

    static {
        // With no includes, mapBindings fills slots only from the root and the ids listed below.
        INCLUDES = null;
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(2131362779, 1);
        // This key is taken from the imported R class rather than from numeric app ids, so slot 2
        // fills only if the view carries that resource id.
        SPARSE_IDS.put(R.id.title, 2);
        SPARSE_IDS.put(2131363007, 3);
        SPARSE_IDS.put(2131362307, 4);
        SPARSE_IDS.put(2131362799, 5);
        SPARSE_IDS.put(2131362618, 6);
        SPARSE_IDS.put(2131362667, 7);
        SPARSE_IDS.put(2131362668, 8);
        SPARSE_IDS.put(2131362669, 9);
    }

    @NonNull
    private final ScrollView rootScroll;

    public ScrollCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root in slot 0 plus the nine id-mapped views in slots 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES,
            SPARSE_IDS));
    }

    private ScrollCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 0 means nothing is observed. The slots are passed out of numeric order (slot 4
        // first as an ImageView, slot 1 sixth), so this order must follow EarnPointBinding's
        // parameter list, not the slot numbers.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (Button) bindings[6]
            , (CardView) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        this.rootScroll = (ScrollView) bindings[0];
        // Clears the tag the mapping step used on the root.
        this.rootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 exists here. With no child binding, invalidating just marks the binding
            // dirty and schedules a rebind.
            this.mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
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
        // No local fields are registered, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a rebind only clears the flag, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
