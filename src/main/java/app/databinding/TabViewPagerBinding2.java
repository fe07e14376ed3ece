/*
 * Binds a CoordinatorLayout-rooted tabbed screen to the nine views of TabViewPagerBaseBinding,
 * among them an AppBarLayout, Toolbar, TabLayout and ViewPager, with no variables or expressions.
 * mapBindings fills a ten-slot array from the nine ids plus the root in slot 0; the private
 * constructor passes slots 1 to 9 up in the superclass's parameter order and keeps the root. The
 * dirty flag only records that a rebind was requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TabViewPagerBinding2 extends app.databinding.TabViewPagerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine ids fill slots 1 to 9; with slot 0 for the root, mapBindings needs size 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361898, 1);
        sViewsWithIds.put(2131363102, 2);
        sViewsWithIds.put(2131362534, 3);
        sViewsWithIds.put(2131363018, 4);
        sViewsWithIds.put(2131362374, 5);
        sViewsWithIds.put(2131362967, 6);
        sViewsWithIds.put(2131363403, 7);
        sViewsWithIds.put(2131362657, 8);
        sViewsWithIds.put(2131362803, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public TabViewPagerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TabViewPagerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order: slot 5 is passed second as a
        // RelativeLayout and slot 9 fifth as the ProgressBar. A mismatched view type throws
        // ClassCastException at the cast.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a rebind; executeBindings, having nothing to
        // evaluate, only zeroes it.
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
