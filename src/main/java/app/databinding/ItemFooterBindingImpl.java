/*
 * Concrete binding that extends WebErrorBinding for a layout holding an image, a plain view, a
 * title text and a WebView. The public constructor maps a 5-slot array and the private constructor
 * passes four of those slots to the superclass, keeping the ConstraintLayout root privately. With
 * no variables or observed fields, the other methods only manage mDirtyFlags under the instance
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.appsflyer.R;

public class ItemFooterBindingImpl extends WebErrorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The title uses a named id resource and takes slot 1; the other three ids are literals
        // for slots 2 to 4.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(2131362210, 2);
        sViewsWithIds.put(2131362007, 3);
        sViewsWithIds.put(2131363429, 4);
    }
    /**
     * The ConstraintLayout root from slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags;

    public ItemFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus four id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the ImageView from slot 3, the View from slot 2, the TextView
        // from slot 1 and the WebView from slot 4, in that order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[4]);
        mDirtyFlags = 0xffffffffffffffffL;
        // root views
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the mapping tag so the root can carry this binding via setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flags at 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist; the id and value are ignored and true is returned.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so only the flags are reset.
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
                // Overwrites the constructor's all-ones value with 1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id falls to default, since this layout observes nothing.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
