/*
 * Binds the share_one_post view tree and one included center header, and keeps the header's rebind
 * state in step with its own. The public constructor maps 52 slots using both the include table
 * and the id table. The private constructor casts each slot for the parent, registers the header
 * as a contained binding and invalidates. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on includedToolbar, so the header is rebound in the same pass as
 * this binding. No variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.veldalix.gamewith.presentation.view.text.WrapTextView;

/**
 * Binding of the share_one_post layout: its views found by id and the included center header; it
 * binds no variables.
 */
public class CardItemBinding2 extends PostDetailBinding {
  /**
   * Include table: the custom_center_header_view layout inside the root (slot 0) is bound as its
   * own binding object into slot 19.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 52 is the slot count and must equal the count passed to mapBindings in the public
    // constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(52);
    // Slot 19 does not appear in sViewsWithIds because the include fills it. Mapping an id to 19
    // as well would put two things in one slot.
    sIncludes.setIncludes(0, new String[] {"custom_center_header_view"}, new int[] {19}, new int[] {jp.veldalix.gamewith.R.layout.custom_center_header_view});
    // Each id gets a fixed slot, and the private constructor reads the slots by these numbers.
    // Renumbering an entry here means changing the matching cast there.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_header_layout, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_back_button, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_search_icon, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_divider_1, 4);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_divider_2, 5);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_close_icon, 6);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_toolbar_layout, 7);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_action_button, 8);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_share_icon, 9);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_search_edit, 10);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_menu_icon_1, 11);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_menu_icon_2, 12);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_menu_icon_3, 13);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_menu_icon_4, 14);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_menu_layout_1, 15);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_menu_icon_5, 16);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_content_frame, 17);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_title_text, 18);
    // Numbering resumes at 20, after the include's slot 19.
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_6, 20);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_7, 21);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_layout_6, 22);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_8, 23);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_9, 24);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_layout_7, 25);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_1_0, 26);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_1_1, 27);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_layout_8, 28);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_1_2, 29);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_1_3, 30);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_layout_9, 31);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_label_text, 32);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_text_view_1, 33);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_text_view_2, 34);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_1_4, 35);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_layout_1_0, 36);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_footer_layout, 37);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_1_5, 38);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_layout_1_1, 39);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_1_6, 40);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_1_7, 41);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_text_3, 42);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_text_4, 43);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_text_5, 44);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_text_6, 45);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_icon_1_8, 46);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_layout_1_2, 47);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_text_7, 48);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_progress_bar, 49);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_scroll_view, 50);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_post_text_view_8, 51);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public CardItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 52 slots: root 0, include 19, and 50 ids (1 to 18 is 18 ids, 20 to 51 is 32 ids).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
  }

  private CardItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 19 arrives as the include's binding object rather than a view, hence the
    // CenterHeaderBinding cast among the widget casts.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[1]
        , (AppCompatImageView) bindings[2]
        , (AppCompatImageView) bindings[3]
        , (View) bindings[4]
        , (View) bindings[5]
        , (AppCompatImageView) bindings[6]
        , (RelativeLayout) bindings[7]
        , (Button) bindings[8]
        , (AppCompatImageView) bindings[9]
        , (AppCompatEditText) bindings[10]
        , (AppCompatImageView) bindings[11]
        , (AppCompatImageView) bindings[12]
        , (AppCompatImageView) bindings[13]
        , (AppCompatImageView) bindings[14]
        , (RelativeLayout) bindings[15]
        , (AppCompatImageView) bindings[16]
        , (FrameLayout) bindings[17]
        , (TextView) bindings[18]
        , (CenterHeaderBinding) bindings[19]
        , (AppCompatImageView) bindings[20]
        , (AppCompatImageView) bindings[21]
        , (RelativeLayout) bindings[22]
        , (AppCompatImageView) bindings[23]
        , (AppCompatImageView) bindings[24]
        , (RelativeLayout) bindings[25]
        , (AppCompatImageView) bindings[26]
        , (AppCompatImageView) bindings[27]
        , (RelativeLayout) bindings[28]
        , (AppCompatImageView) bindings[29]
        , (AppCompatImageView) bindings[30]
        , (RelativeLayout) bindings[31]
        , (TextView) bindings[32]
        , (WrapTextView) bindings[33]
        , (WrapTextView) bindings[34]
        , (AppCompatImageView) bindings[35]
        , (RelativeLayout) bindings[36]
        , (LinearLayout) bindings[37]
        , (AppCompatImageView) bindings[38]
        , (RelativeLayout) bindings[39]
        , (AppCompatImageView) bindings[40]
        , (AppCompatImageView) bindings[41]
        , (WrapTextView) bindings[42]
        , (WrapTextView) bindings[43]
        , (WrapTextView) bindings[44]
        , (WrapTextView) bindings[45]
        , (AppCompatImageView) bindings[46]
        , (RelativeLayout) bindings[47]
        , (WrapTextView) bindings[48]
        , (ProgressBar) bindings[49]
        , (ScrollView) bindings[50]
        , (TextView) bindings[51]
        );
    // Ties the header to this binding as its container, so requests from the header to rebind go
    // through this binding.
    setContainedBinding(this.includedToolbar);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting bit 0x2 alone is enough to make hasPendingBindings true until the next pass.
      mDirtyFlags = 0x2L;
    }
    // The header is invalidated too, so its own flags are dirty when executeBindingsOn reaches it.
    includedToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks this binding's flags under the lock first. The header is asked only when they are
    // clear, and that call runs outside the lock.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return includedToolbar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id and value and reports it as set, without storing anything.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The header gets the same lifecycle owner, so its own lifecycle-aware work follows this
    // screen.
    super.setLifecycleOwner(lifecycleOwner);
    includedToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed field exists here, so every change report is ignored and triggers no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before the header runs. An invalidateAll that arrives during
      // executeBindingsOn marks the binding dirty again instead of being lost.
      mDirtyFlags = 0;
    }
    // Runs the header's pending bindings now, inside this pass, rather than on its own schedule.
    executeBindingsOn(includedToolbar);
  }
}
