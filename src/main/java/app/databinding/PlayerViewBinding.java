/*
 * Wraps the player overlay layout. inflate builds it from player_view and calls bind, which finds
 * six required views under the root and builds an immutable holder for them; getRoot returns the
 * root view. Any absent view stops binding with a NullPointerException, so every field of a
 * constructed instance is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.veldalix.gamewith.R;

/**
 * View binding of the player overlay (player_view): thumbnail, mute logo, mobile-data overlay, controls and close button.
 */
public final class PlayerViewBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot.
   */
  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final android.widget.ImageView thumbnail;

  @NonNull
  public final android.widget.ImageView logoImage;

  @NonNull
  public final android.view.View overlay4g;

  @NonNull
  public final android.view.View overlayView;

  /**
   * The ExoPlayer control bar. Its id must resolve to a PlayerControlView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final com.google.android.exoplayer2.ui.PlayerControlView playerControl;

  @NonNull
  public final android.view.View playButton;

  private PlayerViewBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView thumbnail, @NonNull android.widget.ImageView logoImage, @NonNull android.view.View overlay4g, @NonNull android.view.View overlayView, @NonNull com.google.android.exoplayer2.ui.PlayerControlView playerControl, @NonNull android.view.View playButton) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.logoImage = logoImage;
    this.overlay4g = overlay4g;
    this.overlayView = overlayView;
    this.playerControl = playerControl;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than parent, which bind needs.
    // parent still supplies layout params, and the view is attached afterwards only when
    // attachToParent is true and parent is not null.
    View root = inflater.inflate(R.layout.player_view, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerViewBinding bind(@NonNull View rootView) {
    // Views are looked up in this order, and the first missing one ends the method with a
    // NullPointerException naming its id. findViewById also matches the root itself.
    android.widget.ImageView thumbnail = rootView.findViewById(R.id.thumbnail);
    if (thumbnail == null) {
      throw new NullPointerException("Missing required view with ID: thumbnail");
    }
    android.widget.ImageView logoImage = rootView.findViewById(R.id.logo_image);
    if (logoImage == null) {
      throw new NullPointerException("Missing required view with ID: logo_image");
    }
    android.view.View overlay4g = rootView.findViewById(R.id.overlay_4g);
    if (overlay4g == null) {
      throw new NullPointerException("Missing required view with ID: overlay_4g");
    }
    android.view.View overlayView = rootView.findViewById(R.id.overlay_view);
    if (overlayView == null) {
      throw new NullPointerException("Missing required view with ID: overlay_view");
    }
    com.google.android.exoplayer2.ui.PlayerControlView playerControl = rootView.findViewById(R.id.player_control);
    if (playerControl == null) {
      throw new NullPointerException("Missing required view with ID: player_control");
    }
    android.view.View playButton = rootView.findViewById(R.id.play_button);
    if (playButton == null) {
      throw new NullPointerException("Missing required view with ID: play_button");
    }
    // Reached only when all six lookups succeeded.
    return new PlayerViewBinding((android.view.View) rootView, thumbnail, logoImage, overlay4g, overlayView, playerControl, playButton);
  }
}
