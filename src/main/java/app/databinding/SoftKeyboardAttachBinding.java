/*
 * Binds a SoftKeyboardAttachLayout-rooted screen to the views of KeyboardAttachSheetBinding,
 * including two nested bindings built from included layouts, an error panel and a header. The
 * public constructor has mapBindings fill an 18-slot array; the private one passes the views up,
 * registers both nested bindings as contained and invalidates everything. From then on
 * invalidation, pending checks, lifecycle owner and execution forward to both nested bindings, and
 * a change either one reports sets its own dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SoftKeyboardAttachBinding extends app.databinding.KeyboardAttachSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Entry 1 says the view in slot 1 holds an include named include_read_error_layout whose
        // binding goes in slot 3, made from the given layout id; entry 2 puts the
        // custom_left_header_view1 include inside slot 2's view at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"include_read_error_layout"},
            new int[] {3},
            new int[] {2131558553});
        sIncludes.setIncludes(2, 
            new String[] {"custom_left_header_view1"},
            new int[] {4},
            new int[] {2131558474});
        // Slots 0 to 2 are tagged views and 3 and 4 the includes, so these thirteen ids fill slots
        // 5 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362788, 5);
        sViewsWithIds.put(2131362954, 6);
        sViewsWithIds.put(2131362809, 7);
        sViewsWithIds.put(2131362861, 8);
        sViewsWithIds.put(2131362786, 9);
        sViewsWithIds.put(2131362783, 10);
        sViewsWithIds.put(2131362791, 11);
        sViewsWithIds.put(2131362789, 12);
        sViewsWithIds.put(2131362790, 13);
        sViewsWithIds.put(2131362792, 14);
        sViewsWithIds.put(2131362784, 15);
        sViewsWithIds.put(2131362785, 16);
        sViewsWithIds.put(2131361955, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout contentFrame;

    public SoftKeyboardAttachBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SoftKeyboardAttachBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 lets the base class observe the two nested bindings as local
        // fields 0 and 1. Slot 0, the root, is passed last as the SoftKeyboardAttachLayout, and
        // slots 3 and 4 arrive as bindings rather than views.
        super(bindingComponent, root, 2
            , (jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOptionBottomSheet) bindings[17]
            , (app.databinding.ProgressPanelBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (app.databinding.BannerBaseBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (jp.veldalix.gamewith.presentation.view.SoftKeyboardAttachLayout) bindings[0]
            );
        // Clears the layout tags mapBindings used to find these views; the root gets this binding
        // as its tag from setRootTag below.
        this.inputContainer.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.keyboardAttachLayout.setTag(null);
        // Marks each nested binding as contained, so its rebind requests go through this binding
        // instead of being scheduled on their own.
        setContainedBinding(this.readErrorLayout);
        setContainedBinding(this.replyHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above the two nested-binding bits; it overwrites rather than ORs,
                // which still leaves a nonzero value.
                mDirtyFlags = 0x4L;
        }
        readErrorLayout.invalidateAll();
        replyHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending here; these checks run after the
        // own flags and outside the lock.
        if (readErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (replyHeader.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        readErrorLayout.setLifecycleOwner(lifecycleOwner);
        replyHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeReadErrorLayout((app.databinding.ProgressPanelBinding) object, fieldId);
            case 1 :
                return onChangeReplyHeader((app.databinding.BannerBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReadErrorLayout(app.databinding.ProgressPanelBinding ReadErrorLayout, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; any other id leaves the flags as they
        // were and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReplyHeader(app.databinding.BannerBaseBinding ReplyHeader, int fieldId) {
        // For example, with flags at 0, a field id 0 report sets them to 0x2, so
        // hasPendingBindings returns true until executeBindings clears them.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Own flags are cleared under the lock before the nested bindings execute, so a change
            // reported while they run sets a fresh bit and stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(readErrorLayout);
        executeBindingsOn(replyHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): readErrorLayout
        flag 1 (0x2L): replyHeader
        flag mapping end*/
}
