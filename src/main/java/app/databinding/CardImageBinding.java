/*
 * Finds four views inside an inflated card_image layout and keeps them, with the root, in final
 * fields. inflate always inflates without attaching, adds the view to the parent itself only when
 * asked and when a parent exists, then calls bind. bind looks up each id under the root and fails
 * on the first one it cannot find.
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
 * View binding of the player controller row (card_image): replay, play/pause, remaining time and stop.
 */
public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final android.view.View replay;

  @NonNull
  public final android.view.View playPauseLayout;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.view.View imageLeft;

  private CardImageBinding(@NonNull android.view.View rootView, @NonNull android.view.View replay, @NonNull android.view.View playPauseLayout, @NonNull android.widget.TextView title, @NonNull android.view.View imageLeft) {
    this.rootView = rootView;
    this.replay = replay;
    this.playPauseLayout = playPauseLayout;
    this.title = title;
    this.imageLeft = imageLeft;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params. Adding the view by
    // hand afterwards means the root returned is the card view, not the parent.
    View root = inflater.inflate(R.layout.card_image, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // Ids are checked in the order replay, play_pause_layout, title, image_left. The first missing
    // one throws a NullPointerException naming that id, and no binding is made.
    android.view.View replay = rootView.findViewById(R.id.replay);
    if (replay == null) {
      throw new NullPointerException("Missing required view with ID: replay");
    }
    android.view.View playPauseLayout = rootView.findViewById(R.id.play_pause_layout);
    if (playPauseLayout == null) {
      throw new NullPointerException("Missing required view with ID: play_pause_layout");
    }
    // The generic findViewById casts on assignment, so a view with this id that is not a TextView
    // throws ClassCastException here.
    android.widget.TextView title = rootView.findViewById(R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: title");
    }
    android.view.View imageLeft = rootView.findViewById(R.id.image_left);
    if (imageLeft == null) {
      throw new NullPointerException("Missing required view with ID: image_left");
    }
    // All four views were found non-null, so the @NonNull fields hold for the binding's whole
    // life.
    return new CardImageBinding((android.view.View) rootView, replay, playPauseLayout, title, imageLeft);
  }
}
