/*
 * Binds a constraint layout that holds three icons and two text views. mapBindings places the root
 * in slot 0 and five id-tagged views in slots 1 to 5, and the private constructor casts them into
 * the parent's fields. With no variables, no included layouts and no observed fields,
 * executeBindings only clears the dirty flag, so the binding's work ends once the views are
 * located.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.appsflyer.R;

public class IconTextPairBindingImpl extends IconTextPairBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 5 follow these entries. For example, the view with the title id lands in slot 2
    // and is passed as subtitleText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363091, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(2131362398, 3);
    sViewsWithIds.put(2131361894, 4);
    sViewsWithIds.put(2131362191, 5);
  }
  /**
   * All bits are set at construction, so a rebind is pending until executeBindings runs.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout constraintRoot;

  public IconTextPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five listed ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private IconTextPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields. Arguments follow the parent's parameter order: left, right, title,
    // end, subtitle.
    super(bindingComponent, root, 0
      , (AppCompatImageView) bindings[4]
      , (AppCompatImageView) bindings[5]
      , (TextView) bindings[3]
      , (AppCompatImageView) bindings[1]
      , (TextView) bindings[2]
      );
    this.constraintRoot = (ConstraintLayout) bindings[0];
    // Clears the root's mapping tag now that the view has been found.
    this.constraintRoot.setTag(null);
    // Saves this binding on the root view so it can be fetched from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // There is only one flag; setting it and requesting a rebind schedules executeBindings.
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
    // No variables: any id is reported as set and nothing is kept.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
