/*
 * Binds the sns_feed_item_header layout to the nineteen views DetailBinding exposes, found by id.
 * mapBindings fills a 20-slot array, the constructor casts each slot and passes them in order,
 * then the root is tagged with this binding. One dirty flag is set on invalidation, cleared by
 * executeBindings and read by hasPendingBindings; no variables or observed fields feed the views.
 */
package databinding;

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

import app.databinding.DetailBinding;

/**
 * Binding of the sns_feed_item_header layout: its views found by id; it binds no variables.
 */
public class SnsFeedItemHeaderBindingImpl extends DetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 19 run in the same order as the superclass constructor's view parameters; slot 0
    // is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.count_text, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.action_bar, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.header_game_icon_image, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.header_game_icon_image_layout, 4);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.header_my_icon_image, 5);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.footer_layout, 6);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.footnote_text, 7);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.status_text, 8);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.follow_announcement_layout, 9);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.header_text, 10);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.subtitle_text, 11);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.date_text, 12);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.tutorial_bt, 13);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_icon, 14);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.top_bar, 15);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.tutorial_layout, 16);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.title_text, 17);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.tutorial_post_nav_down_image, 18);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.message_text, 19);
  }

  /**
   * All bits set: the binding reads as pending from construction until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public SnsFeedItemHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Count 20 is the root plus the nineteen id'd views; sIncludes is null because the layout
    // embeds no other binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private SnsFeedItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Several slots share a type (TextView at 1, 7, 8, 10, 11, 12, 17 and 19), so a swapped
    // argument still compiles; only the slot numbers keep each field on the right view.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (LinearLayout) bindings[2]
        , (AppCompatImageView) bindings[3]
        , (FrameLayout) bindings[4]
        , (AppCompatImageView) bindings[5]
        , (RelativeLayout) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (RelativeLayout) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (Button) bindings[13]
        , (AppCompatImageView) bindings[14]
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[16]
        , (TextView) bindings[17]
        , (AppCompatImageView) bindings[18]
        , (TextView) bindings[19]
        );
    ((View) bindings[0]).setTag(null);
    // Records this binding on the root so it can be fetched back from the view.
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
    // Nothing is stored; every id reports as handled.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so there is nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is the whole pass, since no expression writes to any view.
      mDirtyFlags = 0;
    }
  }
}
