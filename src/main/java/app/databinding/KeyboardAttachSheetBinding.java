/*
 * Holds typed references to a message-entry screen built around a keyboard-aware layout. It covers
 * a bottom sheet, a list, a text input with send, emoji and sticker controls, a reply area, an
 * overlay and two included layouts. The class only stores what a subclass constructor passes in,
 * including two child bindings, replyHeader and readErrorLayout, that give access to the included
 * layouts' own views. The constructor takes its arguments in a different order from the field
 * declarations, so a subclass must match them by parameter position.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.veldalix.gamewith.presentation.view.SoftKeyboardAttachLayout;
import jp.veldalix.gamewith.presentation.view.bottomsheet.CustomOptionBottomSheet;

@SuppressWarnings("unused")
public abstract class KeyboardAttachSheetBinding extends ViewDataBinding {

  @NonNull
  public final CustomOptionBottomSheet bottomSheet;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final AppCompatImageView sendIcon;

  /**
   * A child binding for an included layout rather than a view; its own fields reach the views
   * inside that layout.
   */
  @NonNull
  public final BannerBaseBinding replyHeader;

  @NonNull
  public final LinearLayout attachmentContainer;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * A child binding of the included ProgressPanelBinding layout, not a view; the panel's views are
   * reached through its fields.
   */
  @NonNull
  public final ProgressPanelBinding readErrorLayout;

  @NonNull
  public final AppCompatImageView stickerIcon;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final RelativeLayout toolbarContainer;

  @NonNull
  public final AppCompatImageView emojiIcon;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final RelativeLayout replyContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatEditText messageInput;

  @NonNull
  public final SoftKeyboardAttachLayout keyboardAttachLayout;

  /**
   * Each of the seventeen arguments after localFieldCount is stored unchanged in the field of the
   * same name.
   */
  protected KeyboardAttachSheetBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, CustomOptionBottomSheet bottomSheet, ProgressPanelBinding readErrorLayout, LinearLayout inputContainer,
                                       AppCompatImageView sendIcon, AppCompatEditText messageInput, Button sendButton, LinearLayout attachmentContainer, BannerBaseBinding replyHeader, RelativeLayout replyContainer, AppCompatImageView emojiIcon,
                                       AppCompatImageView stickerIcon, FrameLayout overlayFrame, View divider, RelativeLayout toolbarContainer, RecyclerView recyclerView, LinearLayout bottomContainer,
                                       SoftKeyboardAttachLayout keyboardAttachLayout) {
    super(bindingComponent, root, localFieldCount);
    this.bottomSheet = bottomSheet;
    this.inputContainer = inputContainer;
    this.sendIcon = sendIcon;
    this.replyHeader = replyHeader;
    this.attachmentContainer = attachmentContainer;
    this.divider = divider;
    this.bottomContainer = bottomContainer;
    this.readErrorLayout = readErrorLayout;
    this.stickerIcon = stickerIcon;
    this.overlayFrame = overlayFrame;
    this.toolbarContainer = toolbarContainer;
    this.emojiIcon = emojiIcon;
    this.sendButton = sendButton;
    this.replyContainer = replyContainer;
    this.recyclerView = recyclerView;
    this.messageInput = messageInput;
    this.keyboardAttachLayout = keyboardAttachLayout;
  }
}
