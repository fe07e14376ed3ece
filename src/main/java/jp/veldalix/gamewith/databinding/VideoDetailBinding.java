/*
 * Resolves, once per inflated page, the player, the end-of-playback panel with the next video's
 * thumbnail, title and countdown, and the share button, and gives callers typed fields to drive.
 * With no bound variables or observed fields, the rebinding hooks do nothing and every view update
 * is left to the caller.
 */
package jp.veldalix.gamewith.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of the video_detail layout (one page of the video pager): the player, the end screen and the share button; it binds no variables.
 */
public class VideoDetailBinding extends ViewDataBinding {
  /**
   * Slots for mapBindings run 1 to 9 in the order the fields are declared; slot 0 belongs to the
   * root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.player_view, 1);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.play_end_layout, 2);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.play_next_button, 3);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.next_video_layout, 4);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.next_thumbnail, 5);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.next_title, 6);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.count_down_progress, 7);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.count_down_text, 8);
    sViewsWithIds.put(jp.veldalix.gamewith.R.id.share_fab, 9);
  }

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout playEndLayout;

  @NonNull
  public final ImageView playNextButton;

  @NonNull
  public final LinearLayout nextVideoLayout;

  @NonNull
  public final ImageView nextThumbnail;

  @NonNull
  public final TextView nextTitle;

  @NonNull
  public final ProgressBar countDownProgress;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final FloatingActionButton shareFab;

  public VideoDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: nine IDed views plus the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private VideoDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local observable fields are registered.
    super(bindingComponent, root, 0);
    // Each cast must match the view class in the layout; a mismatch throws ClassCastException
    // here, when the page is bound.
    this.playerView = (PlayerView) bindings[1];
    this.playEndLayout = (FrameLayout) bindings[2];
    this.playNextButton = (ImageView) bindings[3];
    this.nextVideoLayout = (LinearLayout) bindings[4];
    this.nextThumbnail = (ImageView) bindings[5];
    this.nextTitle = (TextView) bindings[6];
    this.countDownProgress = (ProgressBar) bindings[7];
    this.countDownText = (TextView) bindings[8];
    this.shareFab = (FloatingActionButton) bindings[9];
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding so code holding only the page view can recover it.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is ever dirty, so executePendingBindings has no work.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is stored; every call returns true whatever the id.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
