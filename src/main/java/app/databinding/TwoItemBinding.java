/*
 * Binds walkthrough_announcement_item directly on ViewDataBinding: the constructor fills four
 * public view fields from the slots that mapBindings builds and tags the root with this binding.
 * It holds no variables or observables, so its dirty flag only moves between 0x1 after
 * invalidateAll and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binding of the walkthrough_announcement_item layout: its views found by id; it binds no variables.
 */
public class TwoItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 feed iconImage, titleText, dateText and unreadMark in the constructor; slot 0
    // is the root.
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.icon_image, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.title_text, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.date_text, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.unread_mark, 4);
  }

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View unreadMark;

  /**
   * -1L sets all 64 bits, so a binding is pending from the start.
   */
  private long mDirtyFlags = -1L;

  public TwoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for five slots, the root plus the four id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private TwoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing observable is tracked, which is why onFieldChange returns
    // false.
    super(bindingComponent, root, 0);
    this.iconImage = (ImageView) bindings[1];
    this.titleText = (TextView) bindings[2];
    this.dateText = (TextView) bindings[3];
    // unreadMark is kept as a plain View, so the cast fits any view type in the layout.
    this.unreadMark = (View) bindings[4];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Only forwards to the base class, as there is no child binding to pass the owner to.
    super.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
